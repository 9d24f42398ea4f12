package com.selmeRa.module.gzhb.bean;

/**
 * Approval submit request: record number, result ("1" agree, "0" refuse), approver, opinion and time.
 */
public class DezfApprovalsubmit {
    private String bh;
    private String result;
    private String shr;
    private String shyj;
    private String sj;

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShr(String shr) {
        this.shr = shr;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }
}
