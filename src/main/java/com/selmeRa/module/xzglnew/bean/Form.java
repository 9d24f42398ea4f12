/*
 * Holds one labelled salary-sheet entry: a label, a value text or an array of values, a type code,
 * an id and a submitted flag. GRXZConnection builds one per JSON item with the constructor that
 * takes a single source string. The other constructor fills arraysource instead.
 */
package com.selmeRa.module.xzglnew.bean;

public class Form {

    //是否提交
    public  boolean issubmit = false;
    //编号
    public  String id = null;
    public  String name = null;
    /**
     * Value text of the entry, taken from the JSON "source" key, such as an amount string.
     */
    public  String source = null;
    //标签
    public  String lable = null;
    //对应的类型
    public  String formtype = null;
    //数据来源
    public String[] arraysource;

    public Form()
    {

    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException; arraysource stays null.
     */
    public Form(Boolean issubmit, String id, String name, String formtype, String  source, String lable)
    {
        this.issubmit = issubmit;
        this.id = id;
        this.name = name;
        this.formtype = formtype;
        this.source = source;
        this.lable = lable;

    }
    /**
     * Same as the constructor above, except that it sets arraysource and leaves source null.
     */
    public Form(Boolean issubmit, String id, String name, String formtype,String[] arraysource , String lable)
    {
        this.issubmit = issubmit;
        this.id = id;
        this.name = name;
        this.formtype = formtype;
        this.arraysource = arraysource;
        this.lable = lable;
    }

    public boolean isIssubmit() {
        return issubmit;
    }

    public void setIssubmit(boolean issubmit) {
        this.issubmit = issubmit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String[] getArraysource() {
        return arraysource;
    }

    public void setArraysource(String[] arraysource) {
        this.arraysource = arraysource;
    }

    public String getFormtype() {
        return formtype;
    }

    public void setFormtype(String formtype) {
        this.formtype = formtype;
    }

}
