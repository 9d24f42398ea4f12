package com.selmeRa.module.qjsq.bean;

/**
 * One person picked in Tree_MainActivity's org tree: the same as the meeting picker's XzryBean.
 */
public class XzryBean extends com.selmeRa.module.hy.bean.XzryBean {

    public XzryBean(String id, String pId, String name) {
        super(id, pId, name);
    }
}
