package com.selmeRa.module.gzrz.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a department/people tree: id, parent id (pId "-1" or an id not in the list marks a
 * root), name, and the server flags isSelect and isHasChild ("0" = a department that has children
 * to load). Level, parent, children, expand and checked state are kept by the tree adapter.
 */
public class Node<T, B, C, D> {
    private T id;
    private B pId;
    private String name;
    private C isSelect;
    private D isHasChild;
    private int level;
    private boolean isExpand = false;
    private int icon = -1;
    private List<Node> children = new ArrayList<Node>();
    private Node parent;
    private boolean isChecked;
    private boolean isfirst;
    private boolean isClick;

    public Node(T id, B pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public Node(T id, B pId, String name, D isHasChild) {
        this(id, pId, name);
        this.isHasChild = isHasChild;
    }

    public Node(T id, B pId, String name, C isSelect, D isHasChild) {
        this(id, pId, name);
        this.isSelect = isSelect;
        this.isHasChild = isHasChild;
    }

    public T getId() {
        return id;
    }

    public B getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public C getIsSelect() {
        return isSelect;
    }

    public D getIsHasChild() {
        return isHasChild;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public List<Node> getChildren() {
        return children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean isClick) {
        this.isClick = isClick;
    }
}
