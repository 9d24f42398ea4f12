/* Stand-in for the multilevel tree list library (com.multilevel.treelist, not served on Maven Central): told of a
 * tap on a row of a TreeRecyclerAdapter. */
package com.multilevel.treelist;

public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}
