/*
 * Request body for a message search: the user id, the page index as a string, and the search text.
 */
package com.selmeRa.mian.xiaoxi.bean;

/**
 * 消息搜索的参数
 */
public class Xxss_Sub {
    private String userId;
    private String index;
    private String search;//搜索内容

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
