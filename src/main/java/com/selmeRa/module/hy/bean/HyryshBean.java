package com.selmeRa.module.hy.bean;

import java.util.List;

/**
 * Request of the participant order: meeting number, user and the participants in their new order.
 */
public class HyryshBean {
    private String hybh;
    private String userId;
    private List<NameBean> rylist;

    public void setHybh(String hybh) {
        this.hybh = hybh;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRylist(List<NameBean> rylist) {
        this.rylist = rylist;
    }
}
