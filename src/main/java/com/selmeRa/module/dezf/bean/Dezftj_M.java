/*
 * Carries the fields of one submission as strings, together with a list of attachment name
 * records, each field reachable through a getter and setter pair. userId is public as well as
 * having accessors, so it can be set either way.
 */
package com.selmeRa.module.dezf.bean;

import com.selmeRa.module.bean.Filename_M;

import java.util.ArrayList;
import java.util.List;

public class Dezftj_M {
	// userId
	public String userId=null;

	//部门id
	private String bmid;
	private String dw;
	//事由
	private String sy;
	//预算
	private String ys;
	//金额
	private String je;
	//附属
	private String fs;
	private String yj;
	//电子签章
	private String dzqz;
	//附件名称list
	private List<Filename_M> namelist=new ArrayList<>();


	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBmid() {
		return bmid;
	}

	public void setBmid(String bmid) {
		this.bmid = bmid;
	}

	public String getDw() {
		return dw;
	}

	public void setDw(String dw) {
		this.dw = dw;
	}

	public String getSy() {
		return sy;
	}

	public void setSy(String sy) {
		this.sy = sy;
	}

	public String getYs() {
		return ys;
	}

	public void setYs(String ys) {
		this.ys = ys;
	}

	public String getJe() {
		return je;
	}

	public void setJe(String je) {
		this.je = je;
	}

	public String getFs() {
		return fs;
	}

	public void setFs(String fs) {
		this.fs = fs;
	}

	public String getYj() {
		return yj;
	}

	public void setYj(String yj) {
		this.yj = yj;
	}

	public String getDzqz() {
		return dzqz;
	}

	public void setDzqz(String dzqz) {
		this.dzqz = dzqz;
	}

	public List<Filename_M> getNamelist() {
		return namelist;
	}

	public void setNamelist(List<Filename_M> namelist) {
		this.namelist = namelist;
	}
}
