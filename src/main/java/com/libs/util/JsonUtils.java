/*
 * Converts objects to and from JSON strings through one shared Jackson ObjectMapper. Any mapping
 * or parse failure is thrown to the caller as IOException.
 */
package com.libs.util;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * JSON 序列化（Jackson）
 */
public class JsonUtils {
	/**
	 * One mapper serves all calls, which avoids rebuilding Jackson's per-type setup on each call.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	public static String SerializeJSON(Object obj) throws IOException {
		return mapper.writeValueAsString(obj);
	}

	public static <T> T DeserializeJSON(String json, Class<T> cls) throws IOException {
		return mapper.readValue(json, cls);
	}
}
