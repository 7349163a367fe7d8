/*
 * Feeds a ViewPager one NewsDetailFragment per NewsTabBean, created from the tab's code and titled
 * with its title; updateFragments swaps in a new list and rebuilds the pages.
 */
package com.dradenix.repairphotos.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dradenix.repairphotos.mvp.model.bean.NewsTabBean;
import com.dradenix.repairphotos.mvp.view.fragment.NewsDetailFragment;

import java.util.List;

/**
 * 新闻viewpager适配器
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewsTabBean> mTitles;

    public NewsPagerAdapter(FragmentManager fm, List<NewsTabBean> list) {
        super(fm);
        mTitles = list;
    }

    /**
     * Only the list reference is replaced; notifyDataSetChanged then asks getItemPosition, which
     * answers POSITION_NONE, so every page is recreated with the new codes.
     */
    public void updateFragments(List<NewsTabBean> list) {
        this.mTitles = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return NewsDetailFragment.newInstance(mTitles.get(position).getCode());
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null ? "" : mTitles.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        //返回这个字段就会每次都刷新Fragment
        return POSITION_NONE;
    }
}
