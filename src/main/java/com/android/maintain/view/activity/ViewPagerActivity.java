/*
 * Shows a list of image addresses full screen, one per page, with a counter. The pager adapter
 * makes a fresh ImageView for each page it needs, starts the image load into it, and removes it
 * when the pager drops the page. Only the pages near the current one therefore hold views. The
 * counter is written once for the start position and again on every page change, and the back icon
 * closes the screen.
 */
package com.android.maintain.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseActivity;
import com.android.maintain.util.ImageLoadUtil;

import java.util.List;

/**
 * Full-screen pictures: the "list" extra's addresses, opened at "position", with "n/total" above them.
 */
public class ViewPagerActivity extends BaseActivity {

    /**
     * The three views are used straight after super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> images = getIntent().getStringArrayListExtra("list");
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the ImageView itself, so a view matches its page by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ViewPagerActivity.this);
                // FIT_CENTER scales the whole picture to fit inside the page without cropping.
                ImageLoadUtil.loadImage(ViewPagerActivity.this, imageView, ImageView.ScaleType.FIT_CENTER, images.get(position),
                        R.drawable.img_default, R.drawable.img_load);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third of five pictures reads "3/5".
                tvSize.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        mPager.setCurrentItem(position);
        // The counter is set here as well for the starting page; position 0 of 4 reads "1/4".
        tvSize.setText((position + 1) + "/" + images.size());
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    public void setUnreadState(int visibility) {

    }
}
