/*
 * Holds a group query reply as Gson fills it: a success flag, a message, and a list of sections.
 * Each section has a name, a child count kept as text, and its own list of Qz_M items.
 * GetGroupConnection parses the reply JSON into this shape and forwards the section list only when
 * success is true.
 */
package com.selmeRa.mian.lianxiren.bean;

import java.util.ArrayList;
import java.util.List;

public class  Qz_Bean {
    /**
     * Starts as an empty list, so a reply without a departments key still leaves a non-null list
     * unless the JSON sets it to null explicitly.
     */
    private List<LxrGroup_M> departments= new ArrayList<>();
    private boolean success;
    private String msg;


    public boolean isSuccess() {
        return success;
    }
    public void setSuccess(boolean success) {
        this.success = success;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public List<LxrGroup_M> getDepartments() {
        return departments;
    }
    public void setDepartments(List<LxrGroup_M> departments) {
        this.departments = departments;
    }
    public class LxrGroup_M{
        private String childnum;//子集数量
        private String departmentname;//部门名称
        private List<Qz_M> items= new ArrayList<>();//数据集合


        public String getDepartmentname() {
            return departmentname;
        }
        public void setDepartmentname(String departmentname) {
            this.departmentname = departmentname;
        }
        public String getChildnum() {
            return childnum;
        }
        public void setChildnum(String childnum) {
            this.childnum = childnum;
        }
        public List<Qz_M> getItems() {
            return items;
        }
        public void setItems(List<Qz_M> items) {
            this.items = items;
        }


    }
}
