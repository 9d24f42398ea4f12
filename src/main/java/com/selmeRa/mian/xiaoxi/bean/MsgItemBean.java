/*
 * Plain holder for one message entry, with all nine fields kept as String. That includes wdts,
 * which MessageItemBean keeps as int. Accessors store and return values exactly as given without
 * parsing, so any numeric or date meaning must be derived outside this class.
 */
package com.selmeRa.mian.xiaoxi.bean;

public class MsgItemBean {
    private String theme;// 消息标题
    private String splx;// 审批类型
    /**
     * content has no comment and no fixed format; the class places no limit on its length and does
     * no escaping.
     */
    private String content;
    private String qxzt;// 取消审核
    /**
     * wdts is text here, so null and an empty string stay distinct values, and neither is turned
     * into 0.
     */
    private String wdts;
    private String time;// 消息时间
    private String sqr;// 申请人
    private String bh;// 编号
    private String state;// 状态

    public String getWdts() {
        return wdts;
    }

    public void setWdts(String wdts) {
        this.wdts = wdts;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSplx() {
        return splx;
    }

    public void setSplx(String splx) {
        this.splx = splx;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQxzt() {
        return qxzt;
    }

    public void setQxzt(String qxzt) {
        this.qxzt = qxzt;
    }
}
