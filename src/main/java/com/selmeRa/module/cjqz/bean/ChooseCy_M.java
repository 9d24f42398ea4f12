/*
 * Member bean for the by-department picker: seven text fields that have getters only, plus an
 * isChecked flag that starts false and that callers may set.
 */
package com.selmeRa.module.cjqz.bean;

// 成员实体类
public class ChooseCy_M {
	private String id;
	private String name;
	private String bumen;
	private String zhiwu;
	private String school;
	private String phone;
	private String img;
	/**
	 * EListAdapter1 sets this for one member on a child tap and for every member of a department
	 * on a group tap.
	 */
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

	public String getZhiwu() {
		return zhiwu;
	}

	public String getSchool() {
		return school;
	}

	public String getPhone() {
		return phone;
	}

	public String getImg() {
		return img;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}
}
