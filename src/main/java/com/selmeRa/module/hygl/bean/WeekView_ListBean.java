/*
 * A reply holding a success flag, a message and an ArrayList of WeekView_Bean entries. The list
 * reads as null if it was never set.
 */
package com.selmeRa.module.hygl.bean;

import java.util.ArrayList;
import java.util.List;

public class WeekView_ListBean {
    private boolean success;
    private String msg;
    private ArrayList<WeekView_Bean> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<WeekView_Bean> getItems() {
        return items;
    }
}
