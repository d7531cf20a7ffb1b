/*
 * Hosts three store-order lists in a ViewPager under a SlidingTabLayout. The fragments list and
 * orderTitles are built in the same order, so a pager position, its tab title and its fragment all
 * match. The pager adapter reads both by that position. Selecting a tab calls loadData on that
 * tab's fragment.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.view.constom.tablayout.SlidingTabLayout;
import com.android.maintain.view.fragment.AllShopOrderFragment;
import com.android.maintain.view.fragment.FragmentShopOrder;
import com.android.maintain.view.fragment.SentShopOrderFragment;
import com.android.maintain.view.fragment.UnsentShopOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺订单: the orders the seller's store has received, in three tabs (all, to ship, shipped).
 */
public class ShopOrderListActivity extends BaseActivity {
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private List<FragmentShopOrder> fragments;
    private String[] orderTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("店铺订单");
        setLeftButton(R.drawable.black_back, "", true);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        // The titles of "all", "to ship" and "to receive" in order_list.
        String[] titles = getResources().getStringArray(R.array.order_list);
        // Entries 0, 2 and 3 are picked so these three titles line up with the three fragments
        // added next; order_list must hold at least four entries.
        orderTitles = new String[]{titles[0], titles[2], titles[3]};
        fragments = new ArrayList<>();
        // The order of these adds is the tab order: 0 all, 1 unsent, 2 sent.
        fragments.add(new AllShopOrderFragment());
        fragments.add(new UnsentShopOrderFragment());
        fragments.add(new SentShopOrderFragment());

        viewPager.setAdapter(new ShopOrderPagerAdapter(getSupportFragmentManager()));
        slidingTabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each time a tab becomes current, its fragment reloads, so switching back to a
                // tab refreshes it. The position indexes the same list the adapter hands out, so
                // the call reaches the fragment on screen.
                fragments.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_layout:
                finish();
                break;
        }
    }

    @Override
    public void setUnreadState(int visibility) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    private class ShopOrderPagerAdapter extends FragmentPagerAdapter {

        public ShopOrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, so orderTitles needs at least as many
            // entries or getPageTitle would go out of range.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return orderTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The kept instances are returned rather than new ones, so loadData in the page
            // listener acts on the same objects the pager shows.
            return fragments.get(position);
        }

        /**
         * Left empty so pages are never destroyed and each keeps its list for loadData.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
