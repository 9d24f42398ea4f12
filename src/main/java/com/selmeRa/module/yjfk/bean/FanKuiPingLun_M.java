package com.selmeRa.module.yjfk.bean;

/**
 * One feedback entry: its title, the asker (name1, time1, content1) and the reply (name2, time2, content2).
 */
public class FanKuiPingLun_M {

    private String title;
    private String name1;
    private String name2;
    private String time1;
    private String time2;
    private String content1;
    private String content2;

    public String getTitle() {
        return title;
    }

    public String getName1() {
        return name1;
    }

    public String getName2() {
        return name2;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }
}
