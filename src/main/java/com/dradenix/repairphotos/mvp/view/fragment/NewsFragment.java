/*
 * Builds a fixed list of five backdrop categories and shows them as tabs over a ViewPager whose
 * pages NewsPagerAdapter creates from the same list. initData must run before initViewPager,
 * because both the tabs and the adapter read newsTabBeans and would get null otherwise.
 */
package com.dradenix.repairphotos.mvp.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dradenix.repairphotos.R;
import com.dradenix.repairphotos.base.SimpleFragment;
import com.dradenix.repairphotos.mvp.model.bean.NewsTabBean;
import com.dradenix.repairphotos.mvp.view.adapter.NewsPagerAdapter;
import com.dradenix.repairphotos.widget.tablayout.CustomTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends SimpleFragment {

    @BindView(R.id.tab_news_home)
    CustomTabLayout homeTablayout;
    @BindView(R.id.viewpager_news)
    ViewPager viewpagerNews;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    private List<NewsTabBean> newsTabBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }


    @Override
    protected void initEventAndData() {
        initData();
        initViewPager();
    }

    private void initData() {
        // The list order is the tab and page order, and code "0" is the value that
        // NewsDetailFragment treats as matching every backdrop.
        newsTabBeans = new ArrayList<>();
        NewsTabBean ntab;

        ntab = new NewsTabBean();
        ntab.setTitle("全部");
        ntab.setCode("0");
        newsTabBeans.add(ntab);

        ntab = new NewsTabBean();
        ntab.setTitle("景点");
        ntab.setCode("1");
        newsTabBeans.add(ntab);

        ntab = new NewsTabBean();
        ntab.setTitle("山水");
        ntab.setCode("2");
        newsTabBeans.add(ntab);

        ntab = new NewsTabBean();
        ntab.setTitle("自然");
        ntab.setCode("3");
        newsTabBeans.add(ntab);

        ntab = new NewsTabBean();
        ntab.setTitle("豪车");
        ntab.setCode("4");
        newsTabBeans.add(ntab);

    }

    private void initViewPager() {
        // Tabs are added in list order, so tab i lines up with adapter page i.
        for (int i = 0; i < newsTabBeans.size(); i++) {
            homeTablayout.addTab(newsTabBeans.get(i).getTitle());
        }
        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(), newsTabBeans);
        viewpagerNews.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        viewpagerNews.setOffscreenPageLimit(1);
        viewpagerNews.setCurrentItem(0, false);
        // Swipes move the selected tab through this listener, which is attached to the TabLayout
        // held inside the custom widget.
        viewpagerNews.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(homeTablayout.getTabLayout()));
        homeTablayout.setupWithViewPager(viewpagerNews);
        // Places the indicator on the first tab to match page 0 set above.
        homeTablayout.setScrollPosition(0, 0, true);
    }
}
