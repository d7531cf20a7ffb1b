/*
 * Backs a ListView of selectable items, each row showing a price, title and logo. Tapping a row's
 * select icon toggles the entity's show flag and adds or removes the entity in a position-keyed
 * map. Tapping elsewhere on the row opens GoodsListActivity with the item's id. After each toggle
 * the optional listener is told, and callers read the current selection through getSelected.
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
import com.android.maintain.model.entity.MaintainEntity;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.GoodsListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaintainAdapter extends BaseAdapter
{
    private Context context;
    private List<MaintainEntity> maintains;
    /**
     * Keys are list positions; setMaintains clears the map with the list.
     */
    private Map<Integer, MaintainEntity> selected;
    /**
     * Optional; while it is null, toggles are not reported.
     */
    private SelectionListener listener;

    public MaintainAdapter(Context context) {
        this.context = context;
        maintains = new ArrayList<>();
        selected = new HashMap<>();
    }

    /**
     * Clears selected too, since its keys are positions in the previous list.
     */
    public void setMaintains(List<MaintainEntity> list) {
        maintains.clear();
        selected.clear();
        if (list != null && list.size() > 0) {
            maintains.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return maintains.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflate = LayoutInflater.from(context);
            convertView = inflate.inflate(R.layout.item_maintain_pay, null);
            viewHolder = new ViewHolder();
            viewHolder.selectView = (ImageView) convertView.findViewById(R.id.img_sel);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entity, not the row, holds the selected flag, so recycling a row does not carry a
        // selection over to another item.
        final MaintainEntity entity = maintains.get(position);
        viewHolder.priceView.setText(String.format("\uffe5%1$s", entity.getPrice()));
        viewHolder.titleView.setText(entity.getTitle());
        ImageLoadUtil.loadCroppedImage(context, viewHolder.logoView, ImageView.ScaleType.CENTER_CROP, 4, entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
        // The icon follows isShow: location_y when selected, location_default otherwise.
        viewHolder.selectView.setImageResource(entity.isShow() ? R.drawable.location_y : R.drawable.location_default);
        // Both listeners are set again on every getView, so a recycled row's clicks act on its
        // current position and entity.
        viewHolder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setShow(!entity.isShow());
                // Keeps the map in step with the flag: selecting puts the entity under its
                // position, and deselecting removes that key.
                if (entity.isShow()) {
                    selected.put(position, entity);
                } else {
                    if (selected.containsKey(position)) {
                        selected.remove(position);
                    }
                }
                // The listener runs before the refresh, after the map has already been updated, so
                // it sees the new selection.
                if (listener != null) listener.onSelectionChanged();
                notifyDataSetChanged();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_goods = new Intent(context, GoodsListActivity.class);
                intent_goods.putExtra("id", entity.getId());
                context.startActivity(intent_goods);
            }
        });
        return convertView;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller affect the adapter's
     * selection. The next setMaintains empties it.
     */
    public Map<Integer, MaintainEntity> getSelected() {
        return selected;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    class ViewHolder
    {
        ImageView selectView;
        ImageView logoView;
        TextView titleView;
        TextView priceView;
    }

    public interface SelectionListener
    {
        void onSelectionChanged();
    }
}
