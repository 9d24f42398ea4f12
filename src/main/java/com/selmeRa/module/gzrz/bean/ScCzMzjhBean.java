/*
 * Has the same shape as ScCzGzrzBean but uses week in place of date. The ids list is likewise kept
 * by reference, not copied.
 */
package com.selmeRa.module.gzrz.bean;

import java.util.List;

public class ScCzMzjhBean {
    private String userId;
    private String week;
    private List<String> ids;
    private String flag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
