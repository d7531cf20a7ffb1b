/*
 * Lists VsListEntity names as single-text rows, one per entry. setItems replaces the held list and
 * refreshes the view. getEntity and getItem give callers the entry at a position.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.VsListEntity;

import java.util.ArrayList;
import java.util.List;

public class SpecificAdapter extends BaseAdapter {
    private Context context;
    private List<VsListEntity> items;

    public SpecificAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Null or empty input clears the rows and still refreshes.
     */
    public void setItems(List<VsListEntity> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * No bounds check: a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public VsListEntity getEntity(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecificViewHolder viewHolder = null;
        // Holder pattern: the name view is looked up once per inflated row and reused from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_v_mol, null);
            viewHolder = new SpecificViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpecificViewHolder) convertView.getTag();
        }

        VsListEntity entity = items.get(position);
        viewHolder.name.setText(entity.getName());
        return convertView;
    }

    class SpecificViewHolder {
        TextView name;
    }
}
