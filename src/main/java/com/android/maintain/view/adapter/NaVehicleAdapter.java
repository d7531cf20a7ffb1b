/*
 * Shows a list whose first row is a banner header with two entry buttons, followed by one
 * countdown row per goods item. setData replaces the banners and goods, clears both caches and
 * restarts a once-per-second countdown on the adapter's Handler. Each tick decrements every item's
 * remaining time and drops items whose time reaches zero, then refreshes the list. getView binds
 * the rows and records each item's time in timeCache. It also computes sold percentages into
 * progressCache, which a removal clears. The host calls startBanner and stopBanner for banner
 * auto-play, and stopCountdown to end the ticking.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.model.entity.NaBannerEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.BannerImageLoader;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.CommentActivity;
import com.android.maintain.view.activity.GoodsListActivity;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.activity.MainActivity;
import com.android.maintain.view.activity.MaintainActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row 0 is the header, and row p > 0 shows goods.get(p - 1). For example, three goods give a count
 * of 4, with rows 1 to 3 mapping to indexes 0 to 2.
 */
public class NaVehicleAdapter extends BaseAdapter {

    private Context context;
    private List<NaBannerEntity> banners;
    private List<GoodsListEntity> goods;
    /**
     * Read once in the constructor and used to scale the banner height.
     */
    private int screenWidth;
    /**
     * Holds the most recently bound header row, so setData, startBanner and stopBanner can reach
     * its Banner. It stays null until row 0 is first drawn.
     */
    private TopHolder topHolder;
    private Map<Integer, Integer> progressCache;
    private Map<Integer, Long> timeCache;
    /**
     * Created without an explicit Looper, so it posts to the Looper of the thread that constructs
     * the adapter. The countdown's list changes therefore run on that thread.
     */
    private Handler handler;

    public NaVehicleAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();
        goods = new ArrayList<>();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        progressCache = new HashMap<>();
        timeCache = new HashMap<>();
        handler = new Handler();
    }

    /**
     * Replaces the list contents rather than keeping references to the arguments. A null or empty
     * list leaves that side empty.
     */
    public void setData(List<NaBannerEntity> banners, List<GoodsListEntity> goods) {
        this.banners.clear();
        this.goods.clear();
        this.progressCache.clear();
        this.timeCache.clear();
        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
        }
        if (topHolder != null) {
            topHolder.banner.update(this.banners);
        }
        if (goods != null && goods.size() > 0) {
            this.goods.addAll(goods);
        }
        // Dropping every pending post before posting again keeps a single countdown chain running,
        // no matter how often setData is called.
        handler.removeCallbacksAndMessages(null);
        handler.post(countdownTask);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // One layout for the header row and one for the goods rows, as chosen by getItemViewType.
        return 2;
    }

    @Override
    public int getCount() {
        return goods.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    public GoodsListEntity getGoods(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Looks up the time last recorded by getView for the given goods index. It returns -1 if that
     * index has not been bound since the last clear.
     */
    public long getItemTime(int position) {
        if (!timeCache.isEmpty() && timeCache.containsKey(position)) {
            return timeCache.get(position);
        }
        return -1;
    }

    /**
     * Returns false for an index at or beyond the goods count instead of failing.
     */
    public boolean isGoodsShow(int position) {
        if (position < goods.size()) return goods.get(position).isShow();
        else return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The header row is inflated and configured once, then reused through its tag. Its two
        // button listeners are re-attached on every bind.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_top, null);
                topHolder = new TopHolder();
                topHolder.banner = (Banner) convertView.findViewById(R.id.banner);
                topHolder.imgLeft = (ImageView) convertView.findViewById(R.id.img_left);
                topHolder.imgRight = (ImageView) convertView.findViewById(R.id.img_right);
                // Keeps the banner at a 375:200 width-to-height ratio. For example, a 1080 px wide
                // screen gives (int)(200 * 1080 / 375) = 576 px.
                int realHeight = (int) (200.0f * screenWidth / 375);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
                topHolder.banner.setLayoutParams(layoutParams);
                topHolder.banner.setDelayTime(5000);
                topHolder.banner.setImageLoader(new BannerImageLoader());
                topHolder.banner.setBannerStyle(1);
                topHolder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        NaBannerEntity entity = banners.get(position);
                        if ("0".equals(entity.getType())) {
                            Intent intent = new Intent(context, GoodsListActivity.class);
                            intent.putExtra("id", entity.getContent());
                            context.startActivity(intent);
                        } else if ("1".equals(entity.getType())) {
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("source_id", entity.getContent());
                            context.startActivity(intent);
                        }
                    }
                });
                // Covers data that arrived through setData before the header existed, when
                // topHolder was still null and the banner could not be updated.
                if (banners.size() > 0) {
                    topHolder.banner.update(banners);
                }
                convertView.setTag(topHolder);
            } else {
                topHolder = (TopHolder) convertView.getTag();
            }
            topHolder.imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored uid, the user is sent to login and nothing else happens. The
                    // transition call casts context, so the adapter's Context must be a
                    // MainActivity for this branch.
                    if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(context))) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((MainActivity) context).overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                    } else {
                        Intent intent = new Intent(context, MaintainActivity.class);
                        // The left button opens MaintainActivity with type 0. The right button
                        // below differs only in passing type 1.
                        intent.putExtra("type", 0);
                        context.startActivity(intent);
                    }
                }
            });
            topHolder.imgRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(context))) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((MainActivity) context).overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
                    } else {
                        Intent intent = new Intent(context, MaintainActivity.class);
                        intent.putExtra("type", 1);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            BottomHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_bottom, null);
                holder = new BottomHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.percentage = (TextView) convertView.findViewById(R.id.tv_percentage);
                holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.place = (TextView) convertView.findViewById(R.id.tv_place);
                holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.layout_time);
                holder.hour = (TextView) convertView.findViewById(R.id.tv_hour);
                holder.minute = (TextView) convertView.findViewById(R.id.tv_minute);
                holder.second = (TextView) convertView.findViewById(R.id.tv_second);
                convertView.setTag(holder);
            } else {
                holder = (BottomHolder) convertView.getTag();
            }
            // Records the current remaining time under the goods index, so getItemTime can report
            // what this row displays.
            final GoodsListEntity goodsItem=goods.get(position - 1);
            timeCache.put(position - 1, goodsItem.getTime());
            // The time block is visible only for items flagged as shown. The hour, minute and
            // second texts are still refreshed for every row.
            holder.timeLayout.setVisibility(goodsItem.isShow() ? View.VISIBLE : View.GONE);
            holder.hour.setText(CommonUtil.toHoursString(goodsItem.getTime()));
            holder.minute.setText(CommonUtil.toMinutesString(goodsItem.getTime()));
            holder.second.setText(CommonUtil.toSecondsString(goodsItem.getTime()));
            ImageLoadUtil.loadCroppedImage(context, holder.img, ImageView.ScaleType.CENTER_CROP, 5,
                    goodsItem.getLogo(), R.drawable.img_default, R.drawable.img_load);
            holder.title.setText(goodsItem.getTitle());
            holder.desc.setText(goodsItem.getTitle_short());
            holder.price.setText(String.format(context.getResources().getString(R.string.price_none), goodsItem.getPrice()));
            // A fresh listener is set on each bind, because a recycled row may previously have
            // shown a different item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("id", goodsItem.getId());
                    context.startActivity(intent);
                }
            });

            // progressCache is keyed by adapter position while timeCache uses goods index; the
            // percent is computed once per position and reused until setData or a removal clears
            // the cache.
            int percent;
            if (progressCache.containsKey(position)) {
                percent = progressCache.get(position);
            } else {
                percent = CommonUtil.calcPercent(goodsItem.getNum(), goodsItem.getSales_num());
                progressCache.put(position, percent);
            }
            holder.progress.setProgress(percent);
            holder.percentage.setText(String.format("已售%1$s", percent + "%"));
        }
        return convertView;
    }

    /**
     * Views of the single header row, kept as its tag.
     */
    class TopHolder {
        Banner banner;
        ImageView imgLeft;
        ImageView imgRight;
    }

    /**
     * Views of one goods row, kept as its tag so a recycled row skips the findViewById lookups.
     * place is looked up but never written here.
     */
    class BottomHolder {
        ImageView img;
        TextView title;
        TextView desc;
        TextView percentage;
        ProgressBar progress;
        TextView price;
        TextView place;
        LinearLayout timeLayout;
        TextView hour;
        TextView minute;
        TextView second;
    }

    /**
     * Auto-play starts only once the header exists and at least one goods item is loaded. The
     * check is on goods, not on banners.
     */
    public void startBanner() {
        if (topHolder != null && goods.size() > 0) {
            topHolder.banner.startAutoPlay();
        }
    }

    public void stopBanner() {
        if (topHolder != null) {
            topHolder.banner.stopAutoPlay();
        }
    }

    /**
     * Reschedules itself one second later only while goods is non-empty. Once every item has been
     * removed, the chain stops until setData posts it again.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (goods.size() > 0) {
                tickCountdown();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 倒计时计算
     */
    private void tickCountdown() {
        // An explicit Iterator lets items be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<GoodsListEntity> iterator = goods.iterator();
        while (iterator.hasNext()) {
            GoodsListEntity item = iterator.next();
            // Each tick subtracts one from every item. Only an exact zero removes the item, so an
            // item that starts at 5 is removed on the fifth tick.
            long currentSecond = item.getTime() - 1;
            item.setTime(currentSecond);
            if (currentSecond == 0) {
                iterator.remove();
                // later rows move up, so their cached percents no longer match
                progressCache.clear();
            }
        }
        // Refreshes the rows every tick, even when nothing was removed, so the displayed times
        // update.
        notifyDataSetChanged();
    }

    /**
     * Cancels the pending tick and any other posts on this Handler. A later setData starts the
     * countdown again.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
