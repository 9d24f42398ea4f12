package com.selmeRa.module.NewsXq.bean;

/**
 * 评论提交: Gson turns the fields into the request's JSON keys.
 */
public class Xwpl_M {
    private String userId;
    private String xwbh;
    private String date;
    private String content;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXwbh(String xwbh) {
        this.xwbh = xwbh;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
