/*
 * A holder of xqid, xqname, starttime and endtime, each with a getter and a setter. All four are
 * plain strings, so the format of starttime and endtime and their order are not checked here.
 */
package com.selmeRa.module.gzrz.bean;

public class XnxqBean {
    private String xqid;
    private String xqname;
    private String starttime;
    private String endtime;

    public String getXqid() {
        return xqid;
    }

    public String getXqname() {
        return xqname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setXqid(String xqid) {
        this.xqid = xqid;
    }

    public void setXqname(String xqname) {
        this.xqname = xqname;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
