/*
 * Shows the user's coupons as three swipeable pages with a sliding tab strip. Usable, used and
 * expired coupon fragments are created once and kept in fragmentList. The inner pager adapter and
 * the page-change listener both read that list, so its order decides which tab shows which
 * fragment. The tab titles come from a string array in the same order. Selecting a page asks that
 * page's fragment to load its data again.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.base.BaseSupportFragment;
import com.android.maintain.view.constom.tablayout.SlidingTabLayout;
import com.android.maintain.view.constom.tablayout.listener.TabSelectListener;
import com.android.maintain.view.fragment.ExpiredCouponFragment;
import com.android.maintain.view.fragment.UsableCouponFragment;
import com.android.maintain.view.fragment.UsedCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class PreferentialActivity extends BaseActivity implements TabSelectListener {

    @BindView(R.id.tab_layout)
    SlidingTabLayout slidingTabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * getPageTitle indexes this array with every position below getCount(), so it must hold at
     * least as many titles as fragmentList has fragments.
     */
    private String[] tabTitles;
    private UsableCouponFragment usableCouponFragment;
    private UsedCouponFragment usedCouponFragment;
    private ExpiredCouponFragment expiredCouponFragment;
    private List<BaseSupportFragment> fragmentList;
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preferential;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setLeftButton(R.drawable.black_back, "", true);
        setTitle(R.string.preferential);
        fragmentList = new ArrayList<BaseSupportFragment>();
        tabTitles = getResources().getStringArray(R.array.preferential);
        usableCouponFragment = new UsableCouponFragment();
        usedCouponFragment = new UsedCouponFragment();
        expiredCouponFragment = new ExpiredCouponFragment();
        // The order the fragments are added sets their positions: 0 is usable, 1 is used and 2 is
        // expired.
        fragmentList.add(usableCouponFragment);
        fragmentList.add(usedCouponFragment);
        fragmentList.add(expiredCouponFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip gets its tabs and titles from the pager, so the adapter is attached to the
        // pager before this call.
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnTabSelectListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Lets the newly visible fragment refresh itself. This fires on page change only,
                // so the first page loads itself once its view is set up.
                fragmentList.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Tab callbacks do nothing; reloading is driven by the pager's onPageSelected instead.
     */
    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    /**
     * Serves the same fragment instances stored in fragmentList, so each position always returns
     * the one object created in initView.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * The empty override replaces FragmentPagerAdapter's detach step, so pages that scroll out
         * of range stay attached along with their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
