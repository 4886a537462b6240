/* Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager): only the members this project calls. */
package com.jude.rollviewpager;

/** Click on a page of a RollPagerView; position is the real (un-looped) page index. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
