/*
 * Shows goods entries as rows with an image, title, short title and formatted price, one row per
 * entry and no placeholder. setItems replaces the list and addItems appends to it; each calls
 * notifyDataSetChanged, so the list re-reads getCount and rebinds its rows through getView.
 * Tapping a row opens GoodsListActivity with the entry's id and the type "store".
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.GoodsListActivity;

import java.util.ArrayList;
import java.util.List;

public class SellListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsListEntity> items;


    public SellListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Null or empty input clears the rows but still refreshes the list.
     */
    public void setItems(List<GoodsListEntity> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Only non-empty input is appended and refreshed; null or empty input leaves the list
     * untouched.
     */
    public void addItems(List<GoodsListEntity> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Entries cannot be fetched through the adapter. Row taps use the listener set in getView
     * instead.
     */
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
        SellViewHolder viewHolder = null;
        // Holder pattern: child views are looked up once when a row is inflated and read back from
        // the tag on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell, null);
            viewHolder = new SellViewHolder();
            viewHolder.image = convertView.findViewById(R.id.img);
            viewHolder.title = convertView.findViewById(R.id.tv_title);
            viewHolder.desc = convertView.findViewById(R.id.tv_desc);
            viewHolder.price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SellViewHolder) convertView.getTag();
        }

        // The position is always below items.size() because getCount returns exactly that size.
        final GoodsListEntity entity = items.get(position);
        // 自定义变化效果
        ImageLoadUtil.loadCroppedImage(context, viewHolder.image, ImageView
                        .ScaleType.CENTER_CROP, 5,
                entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
        viewHolder.title.setText(entity.getTitle());
        // The price_none string resource is used as a format pattern, with the entity's price as
        // its single argument.
        viewHolder.price.setText(String.format(context.getResources()
                .getString(R.string.price_none), entity.getPrice()));

        // The listener is set again on every bind, so a recycled row opens the entity it currently
        // displays.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsListActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("type", "store");
                context.startActivity(intent);
            }
        });

        // The desc view shows the short title.
        viewHolder.desc.setText(entity.getTitle_short());

        return convertView;
    }

    class SellViewHolder {
        ImageView image;
        TextView title;
        TextView desc;
        TextView price;
    }
}
