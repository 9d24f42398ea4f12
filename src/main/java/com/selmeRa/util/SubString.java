package com.selmeRa.util;

import java.util.Map;

/**
 * 描述：截取获取id和name
 */
public class SubString {

    /**
     * info must contain '*' or substring throws. For example, "12*abc" maps key "abc" to "12", and
     * a repeated name overwrites the earlier id.
     */
    public static Map<String, String> GetMap(String info, Map<String, String> map) {
        // 提取id
        String id = info.substring(0, info.indexOf("*"));
        // 提取name
        String name = info.substring(info.indexOf("*") + 1, info.length());
        map.put(name, id);
        return map;
    }

    /**
     * Without '*', indexOf gives -1 and the whole string comes back.
     */
    public static String GetName(String info) {
        // 提取name
        String name = info.substring(info.indexOf("*") + 1, info.length());
        return name;
    }

    public static String GetId(String info) {
        // 提取id
        String id = info.substring(0, info.indexOf("*"));
        return id;
    }

}
