/*
 * Search reply carrying the same DshItemBean entries as DshBean. Unlike the other replies, its
 * items are read through getList rather than getItems.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

import java.util.List;

/**
 * 审核列表搜索返回；结果在 items 中
 */
public class SearchDsh_Bean {
    private boolean success;
    private String msg;
    private List<DshItemBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DshItemBean> getList() {
        return items;
    }
}
