/* Stand-in for the hjy file-upload library (com.hjy.http.upload, not served on Maven Central): what a response
 * parser makes of the server's reply; the app's parser makes none. */
package com.hjy.http.upload.parser;

public class ParserResult {
}
