/*
 * Ordered, mutable list of Sms items that serializes as a bare UTF-8 JSON array rather than as an
 * object with fields, and reloads from that same form.
 */
package com.selmeRa.util.push.xmpp;

import com.libs.util.JsonUtils;
import com.selmeRa.module.xxdh.bean.Sms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class SmsCollection extends SerializableBase {
	
	private List<Sms> _list = new ArrayList<Sms>();

	public void add(Sms sms) {
		_list.add(sms);
	}
	
	public List<Sms> getSmsList() {
		return _list;
	}
	
	public void setSmsList(List<Sms> list) {
		// Keeps the caller's list itself, so later add calls change that list too.
		_list = list;
	}

	@Override
	public byte[] SerializeToJson() {
		String json = null;
		try {
			json = JsonUtils.SerializeJSON(_list);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If serialization fails, json stays null and the result is an empty byte array.
		return SocketEncoding.EncodingStr(json);
	}

	@Override
	public void UnSerialize(byte[] bty) {
		String _json = SocketEncoding.DecodingStr(bty);
		try {
			Sms[] _sms = JsonUtils.DeserializeJSON(_json, Sms[].class);
			// Cleared only after a successful parse, so on a parse error the old items remain.
			_list.clear();
			for (Sms item : _sms) {
				_list.add(item);
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
