/*
 * Shows news entries as image cards with title, description and rating, or a single empty-state
 * view once data has loaded and turned out empty. The loaded flag separates nothing fetched yet
 * (zero rows) from fetched with no results (one placeholder row). setNews sets that flag and
 * replaces the list, while appendNews only adds entries. Card image height is derived from the
 * screen width read in the constructor.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class SalesListAdapter extends BaseAdapter {

    private Context context;
    private List<NewsListEntity> news;
    /**
     * False until the first setNews; while false getCount returns 0, so the empty placeholder does
     * not show before data arrives.
     */
    private boolean loaded;
    /**
     * Screen width in pixels, read once at construction and used to size every card image.
     */
    private int screenWidth;

    public SalesListAdapter(Context context) {
        this.context = context;
        this.news = new ArrayList<>();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setNews(List<NewsListEntity> newsList) {
        this.loaded = true;
        this.news.clear();
        if (newsList != null && newsList.size() > 0) {
            this.news.addAll(newsList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not set loaded, so appending before any setNews keeps getCount at 0; null or empty
     * input is ignored without a refresh.
     */
    public void appendNews(List<NewsListEntity> newsList) {
        if (newsList != null && newsList.size() > 0) {
            this.news.addAll(newsList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Three cases: not loaded gives 0 rows, loaded with an empty list gives 1 placeholder row,
        // otherwise one row per entry.
        return !loaded ? 0 : news.size() == 0 ? 1 : news.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder and applies only when the list is empty after loading; every
        // other row is type 1, and the not-loaded branch only matters while getCount is 0.
        return !loaded ? 1 : news.size() == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return getNewsAt(position);
    }

    /**
     * Reads the list directly, so on the placeholder row, where the list is empty, it throws
     * IndexOutOfBoundsException.
     */
    public NewsListEntity getNewsAt(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_none, null);
                // Sized to the parent's width and height at inflation time so the placeholder
                // fills the list area.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                ImageView imageView = (ImageView) convertView.findViewById(R.id.img_none);
                imageView.setImageResource(R.drawable.none_bg);
                TextView textView = (TextView) convertView.findViewById(R.id.tv_none);
                textView.setText(R.string.empty_location);
            }
        } else {
            SalesHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_store_list, null);
                holder = new SalesHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
                holder.pointText = (TextView) convertView.findViewById(R.id.tv_point);
                int imgBottomWidth = CommonUtil.dpToPx(10f, context);
                // For example, on a 1080 px screen where dpToPx gives 30 px, width is 1080 - 60 =
                // 1020 and height is 310 * 1020 / 650 = 486 after truncation.
                int width = screenWidth - imgBottomWidth * 2;
                // Keeps the image at a 650 to 310 width-to-height ratio.
                int height = (int) (310f * width / 650f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.leftMargin = imgBottomWidth;
                params.rightMargin = imgBottomWidth;
                params.bottomMargin = imgBottomWidth;
                holder.image.setLayoutParams(params);
                // Fake bold is set once at inflation and carries over to every reuse of this view.
                holder.nameText.getPaint().setFakeBoldText(true);
                convertView.setTag(holder);
            } else {
                holder = (SalesHolder) convertView.getTag();
            }
            NewsListEntity news = this.news.get(position);
            // The label uses getPoints with a fixed suffix, while the stars below use getPoint.
            holder.pointText.setText(String.format("%1$s分", news.getPoints()));
            holder.ratingBar.setRating(news.getPoint());
            holder.nameText.setText(news.getTitle());
            holder.descText.setText(news.getDesc());
            ImageLoadUtil.loadCroppedImage(context, holder.image, ImageView.ScaleType.CENTER_CROP, 4, news.getPics(), R.drawable.img_default, R.drawable.img_load);
        }
        return convertView;
    }

    class SalesHolder {
        TextView nameText;
        TextView descText;
        ImageView image;
        RatingBar ratingBar;
        TextView pointText;
    }
}
