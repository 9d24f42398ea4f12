/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): what a response
 * parser makes of the server's reply (the parsed data, whether it succeeded and its message); the app's parsers
 * make none or wrap the reply text. */
package com.hjy.http.upload.parser;

public abstract class ParserResult<T> {
    public T data;

    public ParserResult(T data) {
        this.data = data;
    }

    public abstract boolean isSuccessful();

    public abstract String getMsg();
}
