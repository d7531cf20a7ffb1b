/*
 * Drives the home screen list. Position 0 is a header with a title, an auto-playing banner and a
 * recommendation link, and each later position is a row from newsList. bindEntity replaces banners
 * and rows from one NaHomeEntity and refreshes. The header holder is stored in a field once
 * getView creates it, so bindEntity, startBannerAutoPlay and stopBannerAutoPlay can reach the
 * banner. Banners bound before the header exists are pushed into it when it is inflated.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.NaBannerEntity;
import com.android.maintain.model.entity.NaHomeEntity;
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.util.BannerImageLoader;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.CommentActivity;
import com.android.maintain.view.activity.GoodsListActivity;
import com.android.maintain.view.activity.HomeNextListActivity;
import com.android.maintain.view.activity.StoreActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * fuction : 首页adapter
 */

public class NaHomeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read at click time by the banner listener, so a click position maps into the current list.
     */
    private List<NaBannerEntity> banners;
    private List<NewsListEntity> newsList;
    private int screenWidth;
    /**
     * Null until getView first builds the header row; each use of it outside getView checks for
     * null first.
     */
    private HeaderViewHolder header;

    public NaHomeAdapter(Context context) {
        this.context = context;
        banners = new ArrayList<>();
        newsList = new ArrayList<>();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        // The extra 1 is the header, which is present even with no rows. Row p shows newsList
        // entry p - 1.
        return newsList.size() + 1;
    }

    /**
     * Clears both lists before refilling. An entity with no banners leaves banners, and the header
     * banner, empty.
     */
    public void bindEntity(NaHomeEntity entity) {
        banners.clear();
        newsList.clear();

        List<NaBannerEntity> ad_list = entity.getAd_list();
        if (ad_list != null && ad_list.size() > 0) {
            banners.addAll(ad_list);
        }
        if (header != null) header.banner.update(banners);

        // A "store" type fills the rows from getStore_list and "news" fills them from
        // getSale_list. Any other or empty type leaves no rows.
        if (!TextUtils.isEmpty(entity.getType())) {
            if ("store".equals(entity.getType())) {
                newsList.addAll(entity.getStore_list());
            } else if ("news".equals(entity.getType())) {
                newsList.addAll(entity.getSale_list());
            }
        }
        if (header != null) header.title.setText(entity.getTitle());

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; all other positions share the row type.
        return position == 0 ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_main_head, null);
                header = new HeaderViewHolder();
                header.title = (TextView) convertView.findViewById(R.id.tv_title);
                header.banner = (Banner) convertView.findViewById(R.id.banner);
                header.banner.setDelayTime(5000);
                header.recommendLayout = (LinearLayout) convertView.findViewById(R.id.layout_recommend);

                // The banner height is 200/375 of the screen width. For example, a 1080 px wide
                // screen gives 200 * 1080 / 375 = 576.
                int imgHeight = (int) (200f * screenWidth / 375f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
                header.banner.setLayoutParams(params);
                header.banner.setImageLoader(new BannerImageLoader());
                header.banner.setBannerStyle(1);
                header.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        final NaBannerEntity entity = banners.get(position);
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
                // Covers the case where bindEntity ran before the header existed and skipped its
                // own update call.
                if (banners.size() > 0) header.banner.update(banners);

                convertView.setTag(header);
            } else {
                // Keeps the header field pointing at the holder of the header view now in use, for
                // bindEntity and the autoplay methods.
                header = (HeaderViewHolder) convertView.getTag();
            }
            // Reattached on every bind of the header, not only at inflation.
            header.recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomeNextListActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            ProductViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_main_bottom, null);
                holder = new ProductViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_name);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
                holder.points = (TextView) convertView.findViewById(R.id.tv_point);

                int margin = CommonUtil.dpToPx(10, context);
                // The row picture keeps a 650:310 width-to-height ratio inside the side margins.
                // For example, a 1080 px screen with 30 px margins gives (1080 - 60) * 310 / 650 =
                // 486.46, truncated to 486.
                int imgHeight = (int) ((screenWidth - margin * 2) * 310f / 650f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.bottomMargin = margin;
                holder.image.setLayoutParams(params);

                holder.title.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            // Minus one skips the header at position 0.
            final NewsListEntity news = newsList.get(position - 1);
            // Shows getPoints followed by "分", while the rating bar takes the separate getPoint
            // value.
            holder.points.setText(String.format("%1$s分", news.getPoints()));
            holder.title.setText(news.getTitle());
            holder.desc.setText(news.getDesc());
            holder.ratingBar.setRating(news.getPoint());
            ImageLoadUtil.loadCroppedImage(context, holder.image, ImageView.ScaleType.CENTER_CROP, 4, news.getLogo(), R.drawable.img_default, R.drawable.img_load);

            // Set on each bind, so a recycled row opens the store it now shows, passing its id as
            // source_id with type "store".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StoreActivity.class);
                    intent.putExtra("source_id", news.getId());
                    intent.putExtra("type", "store");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class HeaderViewHolder {
        TextView title;
        Banner banner;
        LinearLayout recommendLayout;
    }

    class ProductViewHolder {
        TextView points;
        TextView title;
        TextView desc;
        ImageView image;
        RatingBar ratingBar;
    }

    /**
     * Starts playback only when the header exists and at least one banner is bound.
     */
    public void startBannerAutoPlay() {
        if (header != null && banners.size() > 0) {
            header.banner.startAutoPlay();
        }
    }

    /**
     * Needs only the header; unlike the start method, it does not check the banner count.
     */
    public void stopBannerAutoPlay() {
        if (header != null) {
            header.banner.stopAutoPlay();
        }
    }
}
