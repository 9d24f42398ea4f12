/*
 * Collects a car application field by field through setters only; with no getters declared, the
 * values can be read back only through the fields themselves, and nothing here checks or converts
 * them.
 */
package com.selmeRa.module.wyfq.clsq.bean;

/**
 * Request of the ycsqaddaction action (car application): applicant, department, phone, destination
 * (province, city, district, place), times "yyyy-MM-dd HH:mm", passengers, their number, reason and remark.
 */
public class CarAddBean {

    private String name;
    private String departmentid;
    private String department;
    private String tel;
    /**
     * Each place level keeps an id and a name side by side; nothing ties a name to its id, so both
     * must be set together.
     */
    private String proviceid;
    private String provicename;
    private String cityid;
    private String cityname;
    private String districtid;
    private String districtname;
    private String place;
    /**
     * Start and end times are plain strings; neither the format nor end-after-start is checked
     * here.
     */
    private String kssj;
    private String jssj;
    private String ry;
    /**
     * The passenger count is an int kept apart from ry; it is not derived from that list, and
     * reads 0 if setRs is never called.
     */
    private int rs;
    private String sy;
    private String bz;

    public void setName(String name) {
        this.name = name;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setProviceid(String proviceid) {
        this.proviceid = proviceid;
    }

    public void setProvicename(String provicename) {
        this.provicename = provicename;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setDistrictid(String districtid) {
        this.districtid = districtid;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setKssj(String kssj) {
        this.kssj = kssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public void setRy(String ry) {
        this.ry = ry;
    }

    public void setRs(int rs) {
        this.rs = rs;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
