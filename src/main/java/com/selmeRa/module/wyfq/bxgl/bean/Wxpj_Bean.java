/*
 * Groups four string values, bxgid, userId, pjnr and pjlx, with a list of Bxsq_photopath entries,
 * exposed only through getters and setters.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明 维修评价
 */

public class Wxpj_Bean {
    private String bxgid, userId,pjnr,pjlx;
    /**
     * Starts as an empty list, so photos can be added through the getter without calling the
     * setter first; the setter swaps in the given list.
     */
    private List<Bxsq_photopath> list_photopath = new ArrayList<>();
    public String getPjlx() {
        return pjlx;
    }

    public void setPjlx(String pjlx) {
        this.pjlx = pjlx;
    }
    public String getPjnr() {
        return pjnr;
    }

    public void setPjnr(String pjnr) {
        this.pjnr = pjnr;
    }
    public String getBxgid() {
        return bxgid;
    }

    public void setBxgid(String bxgid) {
        this.bxgid = bxgid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Bxsq_photopath> getList_photopath() {
        return list_photopath;
    }

    public void setList_photopath(List<Bxsq_photopath> list_photopath) {
        this.list_photopath = list_photopath;
    }

}
