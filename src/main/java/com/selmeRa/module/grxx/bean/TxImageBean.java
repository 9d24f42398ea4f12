package com.selmeRa.module.grxx.bean;

import java.util.List;

/**
 * Reply of a picture upload: success flag, message and the stored names of the uploaded files.
 */
public class TxImageBean {
    private boolean success;
    private String msg;
    private List<Tx_items> names;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Tx_items> getNames() {
        return names;
    }
}
