/*
 * One news item in a list reply. Every field is text, the counts and the comment flag included, so
 * callers compare or parse them as strings. NewsXQActivity treats an ispl of "1" or "true" as
 * allowing comments. The url may be relative to the server, and in that case NewsXQActivity puts
 * General._path in front of it.
 */
package com.selmeRa.mian.yingyong.bean;

/**
 * 新闻条目
 */
public class Lnjh_M {
    private String bh;//编号
    private String title;//标题
    private String img;//缩略图
    private String url;//详情地址
    private String ispl;//是否可评论
    private String miaoshu;//描述
    private String fbsj;//发布时间
    private String dzs;//点赞数
    private String ydl;//阅读量
    private String pls;//评论数

    public String getBh() {
        return bh;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getIspl() {
        return ispl;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getFbsj() {
        return fbsj;
    }

    public String getDzs() {
        return dzs;
    }

    public String getYdl() {
        return ydl;
    }

    public String getPls() {
        return pls;
    }
}
