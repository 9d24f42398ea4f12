/*
 * Holds an evaluation: two strings and a list of photo path objects. The list starts empty rather
 * than null, so it can be appended to at once.
 */
package com.selmeRa.module.wyfq.bean;

import com.selmeRa.module.wyfq.bxgl.bean.Bxsq_photopath;

import java.util.ArrayList;
import java.util.List;

public class wxpj_bean {

    private String pjlx;
    private String pjnr;
    //维修评价照片path
    private List<Bxsq_photopath> list_photopath = new ArrayList<Bxsq_photopath>();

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

    /**
     * Returns the list itself, so adding to it changes this bean. It is null only if
     * setList_photopath was given null.
     */
    public List<Bxsq_photopath> getList_photopath() {
        return list_photopath;
    }

    /**
     * Replaces the reference, so later changes to the caller's list also show here.
     */
    public void setList_photopath(List<Bxsq_photopath> list_photopath) {
        this.list_photopath = list_photopath;
    }

}
