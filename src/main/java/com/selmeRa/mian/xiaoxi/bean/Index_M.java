/*
 * Request body for a paged list: the user id and the page number, both sent as strings.
 */
package com.selmeRa.mian.xiaoxi.bean;

/**
 * 按页请求列表的参数
 */
public class Index_M {
    private String userId;
    private String index;//页码

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
