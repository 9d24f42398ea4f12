package com.selmeRa.module.hy.adapter;

import com.selmeRa.module.gzrz.tools.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds every node of the org tree shown last by an HYTreeRecyclerAdapter11, so the picks tab of
 * Tree_Hy_MainActivity1 can uncheck a removed person in the tree.
 */
public class TreeRecyclerAdapter11 {
    public static List<Node> mAllNodes = new ArrayList<Node>();
}
