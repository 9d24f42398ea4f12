/*
 * Selectable person used when building a group. Its text fields include two department/post pairs,
 * bumen/zhiwu and bm/zw. id, name, img and tximage are read-only, and the rest can be set,
 * including a local isChecked flag that starts false.
 */
package com.selmeRa.module.cjqz.bean;

// 可选成员实体类（建群、加人）
public class ChooseCy_M_New {
	private String id;
	private String name;
	private String bumen;
	private String zhiwu;
	/**
	 * EList_group_Adapter shows bm and zw, not bumen and zhiwu.
	 */
	private String bm;
	private String zw;
	private String school;
	private String img;
	private String tximage;
	private boolean isChecked = false;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBumen() {
		return bumen;
	}

	public void setBumen(String bumen) {
		this.bumen = bumen;
	}

	public String getZhiwu() {
		return zhiwu;
	}

	public void setZhiwu(String zhiwu) {
		this.zhiwu = zhiwu;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getZw() {
		return zw;
	}

	public void setZw(String zw) {
		this.zw = zw;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getImg() {
		return img;
	}

	public String getTximage() {
		return tximage;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * Inverts the flag whatever its value; EList_group_Adapter calls this on each child tap.
	 */
	public void toggle() {
		isChecked = !isChecked;
	}
}
