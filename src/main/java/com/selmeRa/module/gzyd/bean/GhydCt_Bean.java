/*
 * A mutable reply holder with plain getters and setters for a success flag, a msg string, a bm_id
 * string and a list of School_Bumen_M rows.
 */
package com.selmeRa.module.gzyd.bean;

import com.selmeRa.mian.lianxiren.bean.School_Bumen_M;
import java.util.List;

/**
 * Reply of the drawer school list, with the user's own department id as default selection.
 */
public class GhydCt_Bean {
    private boolean success;
    private String msg;
    /**
     * Stored apart from items. Nothing here checks that it matches the id of any row in the list.
     */
    private String bm_id;
    private List<School_Bumen_M> items;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBm_id() {
        return bm_id;
    }

    public void setBm_id(String bm_id) {
        this.bm_id = bm_id;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it change this reply. The value is
     * null unless set.
     */
    public List<School_Bumen_M> getItems() {
        return items;
    }

    public void setItems(List<School_Bumen_M> items) {
        this.items = items;
    }
}
