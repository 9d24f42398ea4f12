/*
 * Search request over a review list, with setters only, so callers fill it before serializing.
 * Fields that are never set stay null.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 审核列表搜索请求；lx 为 dsh（待审核）或 ysh（已审核）
 */
public class SeachDsh_M {
    private String userId;
    private String lx;
    private String keyword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
