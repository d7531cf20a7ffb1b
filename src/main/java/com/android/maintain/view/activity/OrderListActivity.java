/*
 * Hosts five order-list fragments in a ViewPager with a sliding tab strip, and titles each page
 * from the order_list string array by its position. Selecting a page calls that fragment's
 * loadData. A receiver registered in initView reloads the current tab when an
 * "order_receiver_action" broadcast arrives, such as the one OrderInfoActivity sends after a
 * successful payment. onDestroy unregisters that receiver.
 */
package com.android.maintain.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.android.maintain.view.fragment.AllOrderFragment;
import com.android.maintain.view.fragment.CompletedOrderFragment;
import com.android.maintain.view.fragment.ReceivedOrderFragment;
import com.android.maintain.view.fragment.ShippedOrderFragment;
import com.android.maintain.view.fragment.UnpaidOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 */
public class OrderListActivity extends BaseActivity{
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tab_layout) SlidingTabLayout slidingTabLayout;
    private OrderPagerAdapter pagerAdapter;
    /**
     * Positions in this list match positions in orderTitles and the tabs. getCount uses the list
     * size, so the string array needs at least five entries.
     */
    private List<BaseSupportFragment> fragments;
    private String[] orderTitles; //标题列表
    private OrderChangeReceiver orderReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle(R.string.mine_order);
        setLeftButton(R.drawable.black_back, "", true);
        showMsgLayout(0);
        fragments = new ArrayList<>();
        // getPageTitle indexes this array directly, so it must line up with the fragment order
        // below.
        orderTitles = getResources().getStringArray(R.array.order_list);
        fragments.add(new AllOrderFragment());
        fragments.add(new UnpaidOrderFragment());
        fragments.add(new ShippedOrderFragment());
        fragments.add(new ReceivedOrderFragment());
        fragments.add(new CompletedOrderFragment());

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is bound after the adapter is set, so its tabs follow the adapter's count
        // and titles.
        slidingTabLayout.setViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Data is fetched when a page is selected. The position indexes the fragments list
                // directly.
                fragments.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        orderReceiver = new OrderChangeReceiver();
        // Registered once per initView. The matching unregister is in onDestroy.
        registerReceiver(orderReceiver, new IntentFilter("order_receiver_action"));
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

    /**
     * 订单分页适配器
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws ArrayIndexOutOfBoundsException if the titles array is shorter than the
            // fragments list.
            return orderTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances that are kept in the list, so loadData calls reach the
            // fragments the pager shows.
            return fragments.get(position);
        }

        /**
         * Left empty so pages are never destroyed, keeping every fragment in the list alive for
         * loadData.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    //订单更新广播接收者
    class OrderChangeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this action.
            if(intent != null && intent.getAction().equals("order_receiver_action")){
                // The tab strip's current index is used as the fragment index. This works because
                // the strip was built from this pager.
                int currentTab = slidingTabLayout.getCurrentTab();
                fragments.get(currentTab).loadData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran.
        if(orderReceiver != null){
            unregisterReceiver(orderReceiver);
        }
    }
}
