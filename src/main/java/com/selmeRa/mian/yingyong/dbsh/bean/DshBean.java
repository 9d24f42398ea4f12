/*
 * Reply with a success flag, a message and the list entries as DshItemBean. It is read-only, so
 * only parsing fills it.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

import java.util.List;

/**
 * 待审核/已审核/我发起的列表返回
 */
public class DshBean {
    private boolean success;
    private String msg;
    private List<DshItemBean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DshItemBean> getItems() {
        return items;
    }
}
