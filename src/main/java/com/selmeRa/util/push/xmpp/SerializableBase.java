/*
 * Base for objects that turn themselves into UTF-8 JSON bytes and load themselves back from bytes.
 */
package com.selmeRa.util.push.xmpp;

import com.libs.util.JsonUtils;

import java.io.IOException;

public abstract class SerializableBase {

	public byte[] SerializeToJson() {
		String json = null;
		byte[] _bty = null;
		try {
			json = JsonUtils.SerializeJSON(this);
			_bty = SocketEncoding.EncodingStr(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when JSON serialization throws.
		return _bty;
	}

	public abstract void UnSerialize(byte[] bytes);
}
