/*
 * Plain holder for the two meeting-detail parameters; both setters store any String, null
 * included, unchanged.
 */
package com.selmeRa.mian.yingyong.dbsh.bean;

/**
 * 会议审批详情参数：会议编号hybh、审核人shr
 *
 */
public class Hyspxq_M {
	String hybh;
	String shr;
	public String getHybh() {
		return hybh;
	}
	public void setHybh(String hybh) {
		this.hybh = hybh;
	}
	public String getShr() {
		return shr;
	}
	public void setShr(String shr) {
		this.shr = shr;
	}
	
	
}
