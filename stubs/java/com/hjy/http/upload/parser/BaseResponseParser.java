/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): turns the
 * server's reply to an upload into a ParserResult. */
package com.hjy.http.upload.parser;

public abstract class BaseResponseParser {

    public abstract ParserResult process(String responseStr) throws Exception;
}
