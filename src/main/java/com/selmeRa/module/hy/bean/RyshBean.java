package com.selmeRa.module.hy.bean;

import java.util.List;

/**
 * Request of the participant review: meeting number, reviewer, lx ("1" approve, "0" reject) and
 * the people reviewed.
 */
public class RyshBean {
    private String hybh;
    private String userId;
    private String lx;
    private List<NameBean> rylist;

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setRylist(List<NameBean> rylist) {
        this.rylist = rylist;
    }
}
