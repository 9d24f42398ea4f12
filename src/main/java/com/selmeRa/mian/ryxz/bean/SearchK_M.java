/*
 * Request body for a keyword search: the user id and the keyword, set only through setters.
 */
package com.selmeRa.mian.ryxz.bean;

/**
 * 按关键字搜索人员/群组的请求
 */
public class SearchK_M {
    private String userId;
    private String keyword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
