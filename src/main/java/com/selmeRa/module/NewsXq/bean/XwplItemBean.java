/*
 * One comment as shown in the list: head image, name, text and date, all as text and filled by
 * parsing.
 */
package com.selmeRa.module.NewsXq.bean;

/**
 * 一条新闻评论
 */
public class XwplItemBean {
    private String headimg;
    private String name;
    private String content;
    private String date;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
