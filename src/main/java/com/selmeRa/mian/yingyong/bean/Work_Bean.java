/*
 * Work-page reply with a success flag and message, plus the day's schedule as Rcap_M. The waiting
 * count dshsl is text, so it must be parsed before any arithmetic.
 */
package com.selmeRa.mian.yingyong.bean;

import java.util.List;

/**
 * 工作页返回：待审核数量与今日日程
 */
public class Work_Bean {
    private boolean success;
    private String msg;
    private String dshsl;//待审核数量
    private List<Rcap_M> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getDshsl() {
        return dshsl;
    }

    public List<Rcap_M> getItems() {
        return items;
    }
}
