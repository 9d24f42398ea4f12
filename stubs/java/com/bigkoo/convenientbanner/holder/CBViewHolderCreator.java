/* Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner, not served on Maven Central): makes one
 * Holder per banner page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}
