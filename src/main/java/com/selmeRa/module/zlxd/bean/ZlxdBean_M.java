/*
 * One entry of the list returned by the two list connections. Gson fills its fields by name from
 * each element of the response's items array. The fields include number, theme, date, a timeline
 * time, content, people, a voice flag and the all and receive values. All fields are strings
 * except state.
 */
package com.selmeRa.module.zlxd.bean;

public class ZlxdBean_M {
    private String zlbh;

    public String getZlbh() {
        return zlbh;
    }

    public void setZlbh(String zlbh) {
        this.zlbh = zlbh;
    }

    /**
     * Declared as a String, so a quoted value maps in directly and a missing key leaves it null.
     */
    private String isvoice;//是否有语音附件
    /**
     * An int, so a missing key in the response leaves it at 0 rather than null.
     */
    private int state;    //状态
    private String theme; //主题
    private String data;  //日期  时间
    private String sjdata; //时间轴   时间
    private String zlnr; //内容
    private String zlry; //指令人员
    private String all;
    private String receive;   //已接收人

    public String getSjdata() {
        return sjdata;
    }

    public void setSjdata(String sjdata) {
        this.sjdata = sjdata;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getZlnr() {
        return zlnr;
    }

    public void setZlnr(String zlnr) {
        this.zlnr = zlnr;
    }

    public String getZlry() {
        return zlry;
    }

    public void setZlry(String zlry) {
        this.zlry = zlry;
    }

    public String getIsvoice() {
        return isvoice;
    }

    public void setIsvoice(String isvoice) {
        this.isvoice = isvoice;
    }


    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
