/*
 * Callback receiving a tapped tree Node and its list position.
 */
package com.selmeRa.module.gzrz.adapter;

import com.selmeRa.module.gzrz.tools.Node;

public interface OnTreeNodeClickListener {
    public void onClick(Node node, int position);
}
