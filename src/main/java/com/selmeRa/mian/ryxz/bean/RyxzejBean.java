/*
 * Second-level people list response; cylist and items share the element type Ryxzej_M, and either
 * may be empty or null, so a reader checks both.
 */
package com.selmeRa.mian.ryxz.bean;

import java.util.List;

/**
 * 人员选择二级（人员）列表返回；人员在 cylist 或 items 中
 */
public class RyxzejBean {
    private boolean success;
    private String msg;
    private List<Ryxzej_M> cylist;
    private List<Ryxzej_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Ryxzej_M> getCylist() {
        return cylist;
    }

    public List<Ryxzej_M> getItems() {
        return items;
    }
}
