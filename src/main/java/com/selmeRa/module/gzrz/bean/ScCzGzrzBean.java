/*
 * Groups a user id, a date, a list of ids and a flag string. setIds stores the given list itself,
 * not a copy, so later changes to that list show through here.
 */
package com.selmeRa.module.gzrz.bean;

import java.util.List;

public class ScCzGzrzBean {
    private String userId;
    private String date;
    private List<String> ids;
    private String flag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
