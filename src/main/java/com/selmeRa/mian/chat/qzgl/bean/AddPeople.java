/*
 * Carries four strings, userId, qzid, ryid and lx, through plain getters and setters that neither
 * check nor convert their values, so any field that is never set reads back as null.
 */
package com.selmeRa.mian.chat.qzgl.bean;

/**
 * 群组管理-新建 实例bean
 */
public class AddPeople {
    private String userId;//创建人ID
    private String qzid;//群组ID
    private String ryid;//人员ID
    private String lx;//类型

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQzid() {
        return qzid;
    }

    public void setQzid(String qzid) {
        this.qzid = qzid;
    }

    public String getRyid() {
        return ryid;
    }

    public void setRyid(String ryid) {
        this.ryid = ryid;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }
}
