package com.selmeRa.module.gzhb.bean;

/**
 * One work report in the lists (我发起的 / 我接收的 / 抄送我的). state: 0 未提交, 1 待批复, other 已批复;
 * xqjzlj is the server path of its detail form.
 */
public class GZHBItemBean {
    private String bh;
    private String hbr;
    private int state;
    private String xqjzlj;
    private String theme;
    private String time;
    private String pfsj;

    public String getBh() {
        return bh;
    }

    public String getHbr() {
        return hbr;
    }

    public int getState() {
        return state;
    }

    public String getXqjzlj() {
        return xqjzlj;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public String getPfsj() {
        return pfsj;
    }
}
