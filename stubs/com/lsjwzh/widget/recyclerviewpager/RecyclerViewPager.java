// Stand-in for the RecyclerViewPager library, which no registry serves: PhotoActivity only
// declares a field of this type, so it has no member.
package com.lsjwzh.widget.recyclerviewpager;

public class RecyclerViewPager {
}
