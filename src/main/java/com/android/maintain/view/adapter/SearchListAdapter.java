/*
 * Feeds a list with goods search results, keeping it empty until the first setItems call and then
 * showing a single full-size placeholder row whenever the results are empty. setItems replaces the
 * contents and marks the adapter as loaded, while addItems appends further pages. getCount and
 * getItemViewType both read the loaded flag and the list size, so the rows are either one
 * placeholder (type 0) or one goods row per entry (type 1). Tapping a goods row opens
 * GoodsListActivity for that entry's id.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsListEntity> items;
    /**
     * Stays false until setItems runs. addItems does not set it, so anything appended before the
     * first setItems leaves the count at 0.
     */
    private boolean loaded;

    public SearchListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Marks the adapter loaded even for null or empty input, which is what switches the list from
     * showing nothing to showing the placeholder row.
     */
    public void setItems(List<GoodsListEntity> items) {
        loaded = true;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is a no-op and skips the refresh.
     */
    public void addItems(List<GoodsListEntity> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Three states: not loaded gives 0 rows, loaded but empty gives 1 placeholder row,
        // otherwise one row per item. Example: after setItems(emptyList) the count is 1, and
        // getItemViewType returns 0 for that row.
        if (!loaded) {
            return 0;
        } else {
            if (items.size() == 0) {
                return 1;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the whole list's state, not on position, so every row shares
        // one type at a time, matching getCount.
        if (loaded && items.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // The placeholder is filled in only when it is inflated; a recycled type-0 view
            // already has its fixed content and is returned as is.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_none, null);
                // Sized to the parent's current width and height so the single placeholder fills
                // the list area. AbsListView params are needed because the view is inflated
                // without a root.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(),parent.getHeight()));
                ImageView imageView = convertView.findViewById(R.id.img_none);
                imageView.setImageResource(R.drawable.none_bg);
                TextView textView = convertView.findViewById(R.id.tv_none);
                textView.setText(R.string.empty_location);
            }
        } else {
            // The list recycles views per type, so a recycled type-1 view always carries the
            // VehicleViewHolder set as its tag below.
            VehicleViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_vehicle_bottom, null);
                viewHolder = new VehicleViewHolder();
                viewHolder.image = convertView.findViewById(R.id.img);
                viewHolder.title = convertView.findViewById(R.id.tv_title);
                viewHolder.desc = convertView.findViewById(R.id.tv_desc);
                viewHolder.percentage = convertView.findViewById(R.id.tv_percentage);
                viewHolder.progress = convertView.findViewById(R.id.progress);
                viewHolder.price = convertView.findViewById(R.id.tv_price);
                viewHolder.place = convertView.findViewById(R.id.tv_place);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VehicleViewHolder) convertView.getTag();
            }

            // The position is in range because type 1 occurs only when items is non-empty, and the
            // count then equals its size.
            final GoodsListEntity entity = items.get(position);
            // 自定义变化效果
            ImageLoadUtil.loadCroppedImage(context, viewHolder.image, ImageView
                            .ScaleType.CENTER_CROP, 5,
                    entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
            viewHolder.title.setText(entity.getTitle());
            viewHolder.price.setText(String.format(context.getResources()
                    .getString(R.string.price_none), entity.getPrice()));

            // The listener is replaced on every bind, so a recycled row opens the entity it
            // currently shows; "sell" is passed as the string "true".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("sell", "true");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Child views of one goods row, looked up once per inflated row and reused through the view's
     * tag.
     */
    class VehicleViewHolder {
        ImageView image;
        TextView title;
        TextView desc;
        TextView percentage;
        ProgressBar progress;
        TextView price;
        TextView place;
    }
}
