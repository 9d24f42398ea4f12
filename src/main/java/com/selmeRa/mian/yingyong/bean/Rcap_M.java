/*
 * One schedule entry from the work-page reply, with every field held as text. Because the two
 * times use the zero-padded yyyy-MM-dd HH:mm form, comparing them as strings orders them by time.
 * For example, "2020-01-09 08:00" sorts before "2020-01-10 07:00".
 */
package com.selmeRa.mian.yingyong.bean;

/**
 * 日程安排
 */
public class Rcap_M {
    private String bh;//编号
    private String time;//时间 yyyy-MM-dd HH:mm
    private String content;//内容
    private String dd;//地点
    private String cyry;//参与人员
    private String zt;//状态
    private String yq;//延期至 yyyy-MM-dd HH:mm

    public String getBh() {
        return bh;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getDd() {
        return dd;
    }

    public String getCyry() {
        return cyry;
    }

    public String getZt() {
        return zt;
    }

    public String getYq() {
        return yq;
    }
}
