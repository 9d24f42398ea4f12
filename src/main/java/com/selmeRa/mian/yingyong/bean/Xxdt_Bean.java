/*
 * Request body for one page of news. It has setters only, so callers fill it and then serialize
 * it. A page index that is never set stays 0, and an unset school id stays null.
 */
package com.selmeRa.mian.yingyong.bean;

/**
 * 新闻列表分页请求；school_id 仅学校动态使用
 */
public class Xxdt_Bean {
    private String userId;
    private String school_id;
    private int index;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
