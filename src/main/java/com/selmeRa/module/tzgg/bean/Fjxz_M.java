package com.selmeRa.module.tzgg.bean;

/**
 * One attachment of a notice: its display name (label) and download path (source).
 */
public class Fjxz_M {

    private String label;
    private String source;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
