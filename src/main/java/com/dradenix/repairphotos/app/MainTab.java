package com.dradenix.repairphotos.app;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.mvp.view.fragment.HomeFragment;
import com.dradenix.repairphotos.mvp.view.fragment.MineFragment;
import com.dradenix.repairphotos.mvp.view.fragment.NewsFragment;

/**
 * The bottom tabs of MainActivity, in display order: name string, icon selector and the fragment
 * class that FragmentTabHost instantiates for the tab.
 */
public enum MainTab {
    HOME(R.string.tab_home, R.drawable.tab_home, HomeFragment.class),
    NEWS(R.string.tab_news, R.drawable.tab_news, NewsFragment.class),
    MINE(R.string.tab_mine, R.drawable.tab_mine, MineFragment.class);

    private final int name;
    private final int icon;
    private final Class<?> fragment;

    MainTab(int name, int icon, Class<?> fragment) {
        this.name = name;
        this.icon = icon;
        this.fragment = fragment;
    }

    public int getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getFragment() {
        return fragment;
    }
}
