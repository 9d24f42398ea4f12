/*
 * Builds the server base address once, at class load, and returns that same string on every call.
 */
package com.selmeRa.module.appUpdate;

import com.selmeRa.general.Contact;

import java.text.MessageFormat;

public class GetServerUrl {
    static String url = "";
static {
	url=MessageFormat.format(Contact.format1, "oa.school.example");
}
	public static String getUrl() {
		return url;
	}
}
