/* Stand-in for the multilevel tree list library (com.multilevel.treelist, not served on Maven Central): one row of
 * a tree: its own id and its parent's id (pId) link the rows; TreeRecyclerAdapter fills parent, children and the
 * expand state. The contact fields are the ones the address book puts on its rows. */
package com.multilevel.treelist;

import java.util.ArrayList;
import java.util.List;

public class Node<T, B> {
    private T id;
    private B pId;
    private String name;
    /** "1": a contact that can be picked. */
    private String isSelect;
    /** "1": the row has children on the server. */
    private String isHasChild;
    /** true until the row's children were asked for. */
    private boolean isfirst = true;
    private String childnum;
    private String phone;
    private String bm;
    private String zw;
    private String tximage;

    private boolean expand;
    /** Ticked in a picker row. */
    private boolean checked;
    /** Arrow drawable of the row, -1 for none. */
    private int icon = -1;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(T id, B pId, String name, String isSelect, String isHasChild) {
        this.id = id;
        this.pId = pId;
        this.name = name;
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

    public String getIsSelect() {
        return isSelect;
    }

    public String getIsHasChild() {
        return isHasChild;
    }

    public boolean isfirst() {
        return isfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.isfirst = isfirst;
    }

    public String getChildnum() {
        return childnum;
    }

    public void setChildnum(String childnum) {
        this.childnum = childnum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getZw() {
        return zw;
    }

    public void setZw(String zw) {
        this.zw = zw;
    }

    public String getTximage() {
        return tximage;
    }

    public void setTximage(String tximage) {
        this.tximage = tximage;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    /** Depth in the tree: 0 for a root row. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** A row that can open: it has children here or on the server. */
    public boolean hasChildren() {
        return !children.isEmpty() || "1".equals(isHasChild);
    }
}
