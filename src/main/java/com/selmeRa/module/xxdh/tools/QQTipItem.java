package com.selmeRa.module.xxdh.tools;

/**
 * One entry of the chat bubble's long-press popup (ChatPopupwindow): the text shown.
 */
public class QQTipItem {

    private String title;

    public QQTipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
