/*
 * Shows a list of stores, each row with name, hours, description and first picture, with the
 * picture sized to the screen width. setItems copies the given list into the adapter's own list
 * and refreshes, and getView reads from that list by position. Row views are reused through a
 * holder kept in the view's tag. Sizing and bold text are applied only when a row is first
 * inflated, while text, picture and click target are rebound on every call.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.StoreEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.StoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * fuction : 服务Adapter
 */

public class MaintainListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list, refilled by setItems and never null, so getCount and getStore need
     * no null check.
     */
    private List<StoreEntity> items;
    private int screenWidth;

    public MaintainListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A null or empty list clears all rows. Otherwise the entries are copied in, so later adds or
     * removes on the caller's list don't show until setItems runs again.
     */
    public void setItems(List<StoreEntity> list) {
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getStore(position);
    }

    /**
     * Throws for a position outside 0 to getCount() - 1, as List.get does; getItem returns the
     * same entity.
     */
    public StoreEntity getStore(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BottomViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_bottom, null);
            holder = new BottomViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.image = (ImageView) convertView.findViewById(R.id.img);

            // The picture height keeps a 356:151 width-to-height ratio of the width left after
            // both side margins. For example, a 1080 px screen with a 30 px margin gives (1080 -
            // 60) * 151 / 356 = 432.64, truncated to 432.
            int margin = CommonUtil.dpToPx(10, context);
            int imgHeight = (int) ((screenWidth - margin * 2) * 151f / 356f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight);
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.bottomMargin = margin;
            holder.image.setLayoutParams(params);

            // Set once at inflation; a recycled row keeps the bold paint, so it need not be set
            // again.
            holder.name.getPaint().setFakeBoldText(true);
            convertView.setTag(holder);
        } else {
            holder = (BottomViewHolder) convertView.getTag();
        }
        final StoreEntity store = items.get(position);
        holder.name.setText(store.getTitle());
        holder.time.setText(store.getHour());
        holder.desc.setText(store.getDesc());
        // The picture opens the store page; a tap elsewhere on the row goes to the list's item
        // click listener.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreActivity.class);
                intent.putExtra("source_id", store.getId());
                intent.putExtra("type", "store");
                context.startActivity(intent);
            }
        });
        List<String> pictures = store.getChild();
        // A store whose picture list is null or empty passes an empty url rather than null.
        loadImage(holder, pictures == null || pictures.isEmpty() ? "" : pictures.get(0));
        return convertView;
    }

    /**
     * Every picture uses CENTER_CROP and the same img_default and img_load drawables; only the
     * view and the url change.
     */
    private void loadImage(BottomViewHolder holder, String url) {
        ImageLoadUtil.loadCroppedImage(context, holder.image, ImageView.ScaleType.CENTER_CROP, 4, url, R.drawable.img_default, R.drawable.img_load);
    }

    class BottomViewHolder {
        TextView name;
        TextView time;
        TextView desc;
        ImageView image;
    }
}
