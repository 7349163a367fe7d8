/*
 * Wraps a support-library TabLayout created in code, styled with fixed, fill-width tabs and set
 * colours, and added as a full-width child. The public methods pass straight through to it, so
 * screens can add titled tabs, bind a ViewPager or move the indicator. getTabLayout exposes the
 * inner view for anything else.
 */
package com.dradenix.repairphotos.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a design TabLayout, made here, and forwards the calls the screens make to it.
 */
public class CustomTabLayout extends FrameLayout {

    private TabLayout mTabLayout;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Unselected text colour first, selected second.
        mTabLayout.setTabTextColors(0xFF999999, 0xFF333333);
        mTabLayout.setSelectedTabIndicatorColor(0xFFFF3D57);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * The tabs are then taken from the pager adapter's page titles.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.setupWithViewPager(viewPager);
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        // Places the indicator partway between tabs; for example, position 1 with offset 0.5 sits
        // halfway toward tab 2. These values match what a pager's scroll callback supplies.
        mTabLayout.setScrollPosition(position, positionOffset, updateSelectedText);
    }
}
