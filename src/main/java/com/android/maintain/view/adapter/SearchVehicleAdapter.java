/*
 * Lists brand names, or a single placeholder row when no brands are held. There is no loaded flag,
 * so the placeholder shows from construction until setBrands supplies a non-empty list. getBrand
 * bounds-checks its position, so getItem returns null for the placeholder row.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.BrandEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchVehicleAdapter extends BaseAdapter {
    private Context context;
    private List<BrandEntity> brands;

    public SearchVehicleAdapter(Context context) {
        this.context = context;
        this.brands = new ArrayList<>();
    }

    /**
     * Null input just clears the list, which brings back the placeholder row.
     */
    public void setBrands(List<BrandEntity> brands) {
        this.brands.clear();
        if (brands != null) {
            this.brands.addAll(brands);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder has a slot; getItemViewType then
        // returns 0 for it.
        if (brands.size() == 0) {
            return 1;
        } else {
            return brands.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (brands.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns null for any position outside the list, including position 0 when only the
     * placeholder is shown.
     */
    public BrandEntity getBrand(int position) {
        if (position >= 0 && position < brands.size()) {
            return brands.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(),parent
                        .getHeight()));
                TextView textView = convertView.findViewById(R.id.tv_empty);
                textView.setText(R.string.empty_location);
            }
        } else {
            // The tag holds the name TextView itself rather than a holder object.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
                TextView tv_city = convertView.findViewById(R.id.text_city_name);
                convertView.setTag(tv_city);
            }
            // The position is in range because type 1 occurs only when brands is non-empty, and
            // the count then equals its size.
            BrandEntity entity = brands.get(position);
            TextView tv_city = (TextView) convertView.getTag();
            tv_city.setText(entity.getName());
        }

        return convertView;
    }
}
