/*
 * Read-only reply whose list holds ChooseCy_M members, the same bean EListAdapter1 shows as child
 * rows.
 */
package com.selmeRa.module.cjqz.bean;

import java.util.List;

/**
 * 人员搜索回复：success、msg 和成员列表 list。
 */
public class Search_Bean {
	private boolean success;
	private String msg;
	private List<ChooseCy_M> list;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public List<ChooseCy_M> getList() {
		return list;
	}
}
