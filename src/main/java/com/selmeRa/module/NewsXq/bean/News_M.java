/*
 * Plain data holder for one news item: its number, detail-page link, publisher, time, content,
 * liked flag, like count, title, comment count and nrlj. Getters and setters only read and write
 * their own field, with no checks or conversion.
 */
package com.selmeRa.module.NewsXq.bean;

/**
 * 新闻实体类
 */
public class News_M {
    private String bh;  //新闻编号
    private String xqjzlj;//详情网页链接

    private String publisher;
    private String publish_time;
    private String publish_content;
    /**
     * A primitive boolean defaults to false, so an item whose data lacks this value reads as not
     * liked.
     */
    private boolean publish_iszan;
    /**
     * The count is held as text, so adding one means parsing it, for example "12" to 12, then
     * storing "13" back.
     */
    private String publish_zancount;
    private String publish_title;
    /**
     * Also text, so callers must parse it before any arithmetic.
     */
    private String publish_pingluncount;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getXqjzlj() {
        return xqjzlj;
    }

    public void setXqjzlj(String xqjzlj) {
        this.xqjzlj = xqjzlj;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_content() {
        return publish_content;
    }

    public void setPublish_content(String publish_content) {
        this.publish_content = publish_content;
    }

    public boolean isPublish_iszan() {
        return publish_iszan;
    }

    public void setPublish_iszan(boolean publish_iszan) {
        this.publish_iszan = publish_iszan;
    }

    public String getPublish_zancount() {
        return publish_zancount;
    }

    public void setPublish_zancount(String publish_zancount) {
        this.publish_zancount = publish_zancount;
    }

    public String getPublish_title() {
        return publish_title;
    }

    public void setPublish_title(String publish_title) {
        this.publish_title = publish_title;
    }

    public String getPublish_pingluncount() {
        return publish_pingluncount;
    }

    public void setPublish_pingluncount(String publish_pingluncount) {
        this.publish_pingluncount = publish_pingluncount;
    }

    /**
     * Declared below the accessors, but field order changes neither access nor Gson field mapping.
     */
    private String nrlj;

    public String getNrlj() {
        return nrlj;
    }

    public void setNrlj(String nrlj) {
        this.nrlj = nrlj;
    }
}
