package com.selmeRa.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** A "-" that begins a time: four digits (the year) and a separator follow. */
    private static final Pattern TIME_DASH = Pattern.compile("-(?=\\d{4}\\D)");

    /**
     * Splits an approval opinion "approver-status*comment-time" into {approver, status, comment, time}. The time
     * starts after the last "-" that is followed by a year, so a "-" inside the comment stays in it. Without "-"
     * the whole text is the approver; without a year there is no time; without "*" there is no comment.
     */
    public static String[] opinion(String source) {
        int sprEnd = source.indexOf("-");
        int timeStart = -1;
        Matcher dash = TIME_DASH.matcher(source);
        while (dash.find()) {
            timeStart = dash.start();
        }
        String spr = sprEnd < 0 ? source : source.substring(0, sprEnd);
        String content = sprEnd < 0 ? "" : source.substring(sprEnd + 1, timeStart > sprEnd ? timeStart : source.length());
        int star = content.indexOf("*");
        String content1 = star < 0 ? content : content.substring(0, star);
        String content2 = star < 0 ? "" : content.substring(star + 1);
        String time = timeStart > sprEnd ? source.substring(timeStart + 1) : "";
        return new String[]{spr, content1, content2, time};
    }

}
