/*
 * Holds user id, kssj, jssj, id, type, xqid, keyword and an int index, each written through its
 * own setter. index is a primitive, so it is 0 when never set, while any unset String field stays
 * null.
 */
package com.selmeRa.module.gzrz.bean;

public class CxUp {
    private String userId;
    private String kssj;
    private String jssj;
    private String id;
    private String type;
    private String xqid;
    private String keyword;
    private int index;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
