/*
 * One school of the planning drawer with its id and name; its department list is attached later
 * through setBmlist.
 */
package com.selmeRa.mian.lianxiren.bean;

import com.selmeRa.module.gzyd.bean.Bm_M;
import java.util.List;

/**
 * A school of the planning drawer; its departments are attached once loaded.
 */
public class School_Bumen_M {
    private String schoolname;
    private String schoolid;
    /**
     * Stays null until setBmlist is called for this school, so readers must expect null before the
     * departments are loaded.
     */
    private List<Bm_M> bmlist;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public List<Bm_M> getBmlist() {
        return bmlist;
    }

    public void setBmlist(List<Bm_M> bmlist) {
        this.bmlist = bmlist;
    }
}
