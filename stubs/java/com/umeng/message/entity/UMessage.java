/* Stand-in for the Umeng push SDK (com.umeng.message; the push service is not rebuilt in this build): a push
 * message, read from a JSON object with the keys named like the fields (extra is an object of strings). */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String message_id;
    public String task_id;
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject json) {
        message_id = json.optString("message_id");
        task_id = json.optString("task_id");
        builder_id = json.optInt("builder_id");
        title = json.optString("title");
        text = json.optString("text");
        ticker = json.optString("ticker");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            Iterator<String> keys = ex.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ex.optString(key));
            }
        }
    }
}
