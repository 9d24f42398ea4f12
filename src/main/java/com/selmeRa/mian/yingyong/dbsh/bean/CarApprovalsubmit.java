/*
 * Request body a reviewer sends for a car request: reviewer, opinion, request number, result,
 * superior, plate number and driver, all as text. There are only setters, so the object is filled
 * and then serialized. Any field left unset stays null.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 用车审批提交
 */
public class CarApprovalsubmit {
    private String shr;//审核人
    private String shyj;//审核意见
    private String bh;//审批编号
    private String result;//审批结果
    private String sjld;//上级领导
    private String paihao;//车牌号
    private String siji;//司机

    public void setShr(String shr) {
        this.shr = shr;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSjld(String sjld) {
        this.sjld = sjld;
    }

    public void setPaihao(String paihao) {
        this.paihao = paihao;
    }

    public void setSiji(String siji) {
        this.siji = siji;
    }
}
