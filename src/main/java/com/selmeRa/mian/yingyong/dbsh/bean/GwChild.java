/*
 * One selectable person in the circulation picker. The parent id and title are fixed at
 * construction. The tick state starts false and changes only through setIsccheck.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 公文传阅人员（子项）；title 为 名称*id
 */
public class GwChild {
    private String pid;
    private String title;
    private boolean isccheck = false;

    public GwChild(String pid, String title) {
        this.pid = pid;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isccheck() {
        return isccheck;
    }

    public void setIsccheck(boolean isccheck) {
        this.isccheck = isccheck;
    }
}
