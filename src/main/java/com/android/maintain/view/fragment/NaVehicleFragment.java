/*
 * Home list screen that shows banners and goods from the VehiclePresenter in a pull-to-refresh
 * list, with a countdown bar floating over it. Data loads the first time the fragment becomes
 * visible and again on each pull; results arrive through showBannersAndGoods and the refresh ends
 * in hideLoading. The scroll listener tracks the top visible row, fills the bar from that row's
 * time and restarts timeUpdater, which rewrites the time every second. The adapter's banner runs
 * only while the fragment is resumed and shown, and onDetach stops the countdown and every pending
 * callback.
 */
package com.android.maintain.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.maintain.R;
import com.android.maintain.base.BaseFragment;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.entity.NaBannerEntity;
import com.android.maintain.presenter.VehiclePresenter;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.adapter.NaVehicleAdapter;
import com.android.maintain.view.constom.RefreshListView;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

public class NaVehicleFragment extends BaseFragment<VehiclePresenter> implements VehicleView {

    @BindView(R.id.list_view)
    RefreshListView listView;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.img_point)
    ImageView imgPoint;
    @BindView(R.id.layout_time)
    LinearLayout layoutTime;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    /**
     * Created in initViews on the looper of the calling thread, and it runs timeUpdater there;
     * onDetach clears everything queued on it.
     */
    private Handler handler;

    private NaVehicleAdapter adapter;

    /**
     * Latest top list position from the scroll listener. timeUpdater reads it, so each tick shows
     * the row that is on top now.
     */
    private int firstVisibleItem;
    /**
     * Position from the previous scroll event, so the bar text and timer are reset only when the
     * top row changes.
     */
    private int lastFirstVisibleItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_na_vehicle;
    }

    @Override
    public void showMessagePoint() {
        if (imgPoint != null && imgPoint.getVisibility() != View.VISIBLE) {
            imgPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMessagePoint() {
        if (imgPoint != null && imgPoint.getVisibility() != View.INVISIBLE) {
            imgPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        handler = new Handler();

        adapter = new NaVehicleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setLoadFinish(true);
        listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadHomeData(getActivity());
            }

            // No paging: loading more does nothing.
            @Override
            public void onLoadMore() {

            }
        });

        // Converted to pixels once: the bar's resting top offset (42dp) and the depth over which
        // an incoming goods header pushes it up (40dp).
        final int defaultTopSpace = CommonUtil.dpToPx(42, getActivity());
        final int firstGoodsSpace = CommonUtil.dpToPx(40, getActivity());

        listView.setOnListScrollListener(new RefreshListView.OnListScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount) {
                NaVehicleFragment.this.firstVisibleItem = firstVisibleItem;

                // Positions 0 and 1 hide the bar. From position 2 on, the adapter item index is
                // position minus 2, so position 5 reads item 3.
                if (firstVisibleItem < 2) {
                    layoutTime.setVisibility(View.INVISIBLE);
                } else {
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        long itemTime = adapter.getItemTime(firstVisibleItem - 2);
                        // A result of -1 leaves the previous text in place.
                        if (itemTime != -1) {
                            tvHour.setText(CommonUtil.toHoursString(itemTime));
                            tvMinute.setText(CommonUtil.toMinutesString(itemTime));
                            tvSecond.setText(CommonUtil.toSecondsString(itemTime));
                        }
                        // Removing before posting keeps a single timeUpdater chain running;
                        // without it, each change of top row would add another once-per-second
                        // loop.
                        handler.removeCallbacks(timeUpdater);
                        handler.post(timeUpdater);
                    }
                    layoutTime.setVisibility(View.VISIBLE);

                    // Asks about position minus 1, which is the adapter item of the second visible
                    // row, the one whose header may be entering under the bar.
                    boolean goodsShow = adapter.isGoodsShow(firstVisibleItem - 1);

                    View secondChild  = view.getChildAt(1);
                    if (secondChild != null) {
                        int childY = secondChild.getTop();

                        // push the countdown bar up while the next goods header scrolls under it
                        if (childY > 0 && childY < firstGoodsSpace && goodsShow) {
                            // On a 1x screen, a header at childY 30 gives 30 − 40 + 42 = 32, so
                            // the bar rises by the 10 pixels the header has already entered.
                            ViewHelper.setY(layoutTime, childY - firstGoodsSpace + defaultTopSpace);
                        } else {
                            ViewHelper.setY(layoutTime, defaultTopSpace);
                        }
                    }
                }

                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        layoutMessage.setOnClickListener(this);
    }

    @Override
    protected void onFirstVisible() {
        presenter.loadHomeData(getActivity());
    }

    /**
     * Hands both lists to the adapter in one call.
     */
    @Override
    public void showBannersAndGoods(List<NaBannerEntity> banners, List<GoodsListEntity> goods) {
        adapter.setData(banners, goods);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_message:
                openMessages();
                break;
        }
    }

    public void onLoadError() {

    }

    /**
     * Ends both the pull-to-refresh indicator and the loading dialog, whichever of them started
     * the load.
     */
    @Override
    public void hideLoading() {
        listView.stopRefresh();
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    /**
     * Starts the banner when the fragment is shown and stops it when hidden, matching the onResume
     * and onPause pair below.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.startBanner();
        } else {
            adapter.stopBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.stopBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.startBanner();
    }

    /**
     * Stops the adapter countdown and drops every pending runnable, including the self-reposting
     * timeUpdater, which would otherwise keep running after the fragment is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        adapter.stopCountdown();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new VehiclePresenter(this);
    }

    /**
     * Reposts itself every 1000 ms until its callbacks are removed. Each tick rereads the current
     * top row, so the text follows scrolling as well as time, and a -1 result skips only that
     * tick's update.
     */
    Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {

            long itemTime = adapter.getItemTime(firstVisibleItem - 2);
            if (itemTime != -1) {
                tvHour.setText(CommonUtil.toHoursString(itemTime));
                tvMinute.setText(CommonUtil.toMinutesString(itemTime));
                tvSecond.setText(CommonUtil.toSecondsString(itemTime));
            }

            handler.postDelayed(timeUpdater, 1000);
        }
    };
}
