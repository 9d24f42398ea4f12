/*
 * Holds one contact's name, detail, email, ryid, teachId and image address; all are set only in
 * the constructor, and LxrSchool_Bean.LxrSchool_M lists them per department.
 */
package com.selmeRa.mian.lianxiren.bean;

/**
 * 通讯录人员（按部门分组的子项）
 */
public class ExpandListViewBean {
    private String name;
    private String detail;
    private String email;
    private String ryid;
    private String teachId;
    private String img_url;

    /**
     * The argument order matches the field order; since all six are strings, the compiler cannot
     * catch two swapped arguments.
     */
    public ExpandListViewBean(String name, String detail, String email, String ryid, String teachId, String img_url) {
        this.name = name;
        this.detail = detail;
        this.email = email;
        this.ryid = ryid;
        this.teachId = teachId;
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public String getRyid() {
        return ryid;
    }

    public String getTeachId() {
        return teachId;
    }

    public String getImg_url() {
        return img_url;
    }
}
