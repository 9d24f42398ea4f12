/*
 * UTF-8 conversion between strings and bytes for the serialization classes.
 */
package com.selmeRa.util.push.xmpp;

import java.io.UnsupportedEncodingException;

public class SocketEncoding {

	public static byte[] EncodingStr(String str) {
		byte[] bytes = null;
		// Null becomes the empty string, so a null input yields an empty array rather than null.
		if (str == null) {
			str = "";
		}
		try {
			bytes = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return bytes;
	}

	public static String DecodingStr(byte[] byt) {
		String _str = null;
		try {
			_str = new String(byt, "utf-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		// Null only if UTF-8 is reported as unsupported.
		return _str;
	}
}
