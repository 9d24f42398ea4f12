/*
 * Carries the values of one submission as plain strings plus a list of Bxsq_photopath entries,
 * exposed only through getters and setters that store and return values without checks.
 */
package com.selmeRa.module.wyfq.bxgl.bean;

import java.util.List;

/**
 * @类说明 提交报修申请
 */

public class BxsqBean {
    private String bxwz;
    private String userId;
    /**
     * All six start null and keep whatever value their setter receives, including null or empty
     * strings.
     */
    private String bxrxm, lxdh, wxbmid, wxwpid, bxyy, xxsm;
    /**
     * Not initialised, so getList_photopath returns null until setList_photopath is called;
     * callers that add photos must set a list first.
     */
    private List<Bxsq_photopath> list_photopath;

    public List<Bxsq_photopath> getList_photopath() {
        return list_photopath;
    }

    public void setList_photopath(List<Bxsq_photopath> list_photopath) {
        this.list_photopath = list_photopath;
    }

    public String getBxwz() {
        return bxwz;
    }

    public void setBxwz(String bxwz) {
        this.bxwz = bxwz;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBxrxm() {
        return bxrxm;
    }

    public void setBxrxm(String bxrxm) {
        this.bxrxm = bxrxm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getWxbmid() {
        return wxbmid;
    }

    public void setWxbmid(String wxbmid) {
        this.wxbmid = wxbmid;
    }

    public String getWxwpid() {
        return wxwpid;
    }

    public void setWxwpid(String wxwpid) {
        this.wxwpid = wxwpid;
    }

    public String getBxyy() {
        return bxyy;
    }

    public void setBxyy(String bxyy) {
        this.bxyy = bxyy;
    }

    public String getXxsm() {
        return xxsm;
    }

    public void setXxsm(String xxsm) {
        this.xxsm = xxsm;
    }
}
