/*
 * Server host and URL templates. Each {0} in a template is filled with a host by
 * MessageFormat.format, as General does with SERVER_ADDRESS.
 */
package com.selmeRa.general;

public class Contact {
    public static final String SERVER_ADDRESS = "oa.school.example";

    public static final String session_receiveaction = "receivesession";
    public static String hyfujian = "http://{0}/SchoolOA/DezfUpload ";
    public static String format = "http://{0}/SchoolOA/NewprocessMobile";
    public static String format1 = "http://{0}/SchoolOA";
    /**
     * Same as format1 except for the trailing slash, so relative paths can be appended directly.
     */
    public static String format2 = "http://{0}/SchoolOA/";
    public static String sendfileurl = "http://{0}/SchoolOA/NewPhoneUploadServlet";
    public static final String formatg = "http://{0}/SchoolOA/GzhbUpload";
    public static final String gongzichaxun = "http://app.school.example/";
    public static final String tscs = "";
}
