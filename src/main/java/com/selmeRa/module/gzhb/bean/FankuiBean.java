/*
 * Holds four string values (bh, userid, fankui and voice), each with a plain getter and setter;
 * all start null, and setters store the given reference without checking it.
 */
package com.selmeRa.module.gzhb.bean;

public class FankuiBean {
    private String bh;
    private String userid;
    private String fankui;
    private String voice;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFankui() {
        return fankui;
    }

    public void setFankui(String fankui) {
        this.fankui = fankui;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
