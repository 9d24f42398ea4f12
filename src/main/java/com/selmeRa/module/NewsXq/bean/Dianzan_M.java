/*
 * Carries the user id, news number and zan value for a like on one news item. Since bh has no
 * field of its own, a serializer that reads fields, as Gson does, writes only xwbh.
 */
package com.selmeRa.module.NewsXq.bean;

public class Dianzan_M {
    private String userId;
    private String xwbh;  //新闻编号
    private String zan;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // bh 与 xwbh 共用同一字段
    public String getBh() {
        return xwbh;
    }

    public void setBh(String bh) {
        this.xwbh = bh;
    }

    public String getXwbh() {
        return xwbh;
    }

    public void setXwbh(String xwbh) {
        this.xwbh = xwbh;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }
}
