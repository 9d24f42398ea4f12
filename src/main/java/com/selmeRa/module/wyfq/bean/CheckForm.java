/*
 * Holds the description of one form field: an id, a name, a form type, a label, and its options as
 * a single string or a string array. It also has a submit flag. The fields are public and also
 * have getters and setters. The two argument-taking constructors differ only in which source field
 * they fill.
 */
package com.selmeRa.module.wyfq.bean;

public class CheckForm {

    public String id = null;
    public String name = null;
    public String source = null;
    public String lable = null;
    public String formtype = null;
    /**
     * Only the String[] constructor or setArraysource fills this field.
     */
    public String[] arraysource = null;
    public boolean issubmit = false;

    public CheckForm() {
    }

    /**
     * Fills source and leaves arraysource null. A null issubmit throws NullPointerException when
     * it is unboxed into the boolean field.
     */
    public CheckForm(Boolean issubmit, String id, String name, String formtype,
                     String source, String lable) {
        super();
        this.issubmit = issubmit;
        this.id = id;
        this.name = name;
        this.formtype = formtype;
        this.source = source;
        this.lable = lable;
    }

    /**
     * Fills arraysource and leaves source null. The same unboxing rule applies to issubmit.
     */
    public CheckForm(Boolean issubmit, String id, String name, String formtype,
                     String[] source, String lable) {
        super();
        this.issubmit = issubmit;
        this.id = id;
        this.name = name;
        this.formtype = formtype;
        this.arraysource = source;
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
