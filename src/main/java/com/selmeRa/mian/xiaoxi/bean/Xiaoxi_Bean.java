/*
 * Holds the same three custom_ fields and userId as ListConnBean, plus an extra saas field, but
 * index is a String here. Unlike ListConnBean, this class is not Serializable. Values are stored
 * exactly as set.
 */
package com.selmeRa.mian.xiaoxi.bean;

public class Xiaoxi_Bean {
    private String custom_school;
    private String custom_department;
    private String custom_person;
    private String userId;
    /**
     * Because index is a String, moving a value between this class and ListConnBean needs an
     * explicit conversion. For example, Integer.parseInt throws NumberFormatException for null or
     * non-numeric text.
     */
    private String index;
    private String saas;

    public String getCustom_school() {
        return custom_school;
    }

    public void setCustom_school(String custom_school) {
        this.custom_school = custom_school;
    }

    public String getCustom_department() {
        return custom_department;
    }

    public void setCustom_department(String custom_department) {
        this.custom_department = custom_department;
    }

    public String getCustom_person() {
        return custom_person;
    }

    public void setCustom_person(String custom_person) {
        this.custom_person = custom_person;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSaas() {
        return saas;
    }

    public void setSaas(String saas) {
        this.saas = saas;
    }

}
