package com.selmeRa.module.hy.bean;

import java.util.List;

/**
 * Reply of the participant review: success, msg and the meeting's participants after it.
 */
public class RyList_M {
    private boolean success;
    private String msg;
    private List<Name_M> rylist;

    public List<Name_M> getRylist() {
        return rylist;
    }
}
