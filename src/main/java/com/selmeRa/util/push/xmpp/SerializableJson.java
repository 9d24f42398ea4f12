package com.selmeRa.util.push.xmpp;

import com.libs.util.JsonUtils;

import java.io.IOException;

/**
 * 可序列化为JSON字符串的消息基类
 */
public abstract class SerializableJson {

	/**
	 * Returns the JSON text of this object, or null when serialization throws IOException.
	 */
	public String Serialize() {
		String json = null;
		try {
			json = JsonUtils.SerializeJSON(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return json;
	}
}
