/*
 * One entry with an id, a time string and its xqItemBean list; it forms the second level of the
 * Time_Bean reply.
 */
package com.selmeRa.module.gzyd.bean;

import java.util.List;

/**
 * One 规划配档 period with its terms.
 */
public class Time_M {
    private String id;
    private String time;
    /**
     * May be null or empty. The getter hands back this same list, so edits through it change this
     * entry.
     */
    private List<xqItemBean> xqItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<xqItemBean> getXqItems() {
        return xqItems;
    }

    public void setXqItems(List<xqItemBean> xqItems) {
        this.xqItems = xqItems;
    }
}
