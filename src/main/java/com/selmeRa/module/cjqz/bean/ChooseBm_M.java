/*
 * Holds one department node for a two-level selection list: its name, id and checked flag, plus
 * the member entries beneath it, which getChildrenCount and getChildItem read by index.
 */
package com.selmeRa.module.cjqz.bean;

import java.util.ArrayList;
import java.util.List;

// 部门实体类
public class ChooseBm_M {
	private String bmmc;
	private String bmid;
	private boolean isChecked = false;
	/**
	 * Starts empty rather than null, so getChildrenCount returns 0 until setCylist swaps in
	 * another list by reference.
	 */
	private List<ChooseCy_M> cylist = new ArrayList<>();

	public ChooseBm_M() {
		super();
	}

	public String getBmid() {
		return bmid;
	}

	public void setBmid(String bmid) {
		this.bmid = bmid;
	}

	public String getBmmc() {
		return bmmc;
	}

	public void setBmmc(String bmmc) {
		this.bmmc = bmmc;
	}

	public List<ChooseCy_M> getCylist() {
		return cylist;
	}

	public void setCylist(List<ChooseCy_M> cylist) {
		this.cylist = cylist;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public int getChildrenCount() {
		return cylist.size();
	}

	public ChooseCy_M getChildItem(int index) {
		return cylist.get(index);
	}

	public void toggle() {
		isChecked = !isChecked;
	}

}
