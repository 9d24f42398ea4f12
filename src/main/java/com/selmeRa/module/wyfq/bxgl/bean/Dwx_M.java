/*
 * Holds one repair of the lists as four strings behind plain accessors, with no checks or
 * conversions.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

/**
 * One repair in the repair lists: number, state ("1" 未维修, "2" 维修完成, "3" 维修中), theme and date.
 */
public class Dwx_M {

    private String wxbh;
    /**
     * State codes are strings, so compare them with equals, not ==.
     */
    private String state;
    private String theme;
    /**
     * The date stays text; no format is parsed here.
     */
    private String data;

    public String getWxbh() {
        return wxbh;
    }

    public void setWxbh(String wxbh) {
        this.wxbh = wxbh;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
