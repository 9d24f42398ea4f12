/*
 * Pairs an rq string with its HyycBean itemlist; both are read-only, and either may be null.
 */
package com.selmeRa.module.hy.bean;

import java.util.List;

public class Hyrc_Bean {
    private String rq;
    private List<HyycBean> itemlist;

    public String getRq() {
        return rq;
    }

    public List<HyycBean> getItemlist() {
        return itemlist;
    }
}
