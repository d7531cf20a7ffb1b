/*
 * Lists city names for a search and shows one full-size empty-message row whenever the list is
 * empty. setCities replaces the contents; getCount, getItemViewType and getView each branch on
 * whether the list is empty, and getCityAt maps a position back to a city or to null.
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
import com.android.maintain.model.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchCityAdapter extends BaseAdapter {

    private Context context;
    private List<CityEntity> cities;

    public SearchCityAdapter(Context context) {
        this.context = context;
        this.cities = new ArrayList<>();
    }

    public void setCities(List<CityEntity> cityList) {
        cities.clear();
        // Null is treated as no cities, which leads to the placeholder row.
        if (cityList != null) {
            cities.addAll(cityList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never returns 0: an empty list yields one placeholder row.
        return cities.size() == 0 ? 1 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return cities.size() == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public CityEntity getCityAt(int position) {
        // Bounds-checked so the placeholder at position 0, with an empty list, gives null instead
        // of throwing.
        return position >= 0 && position < cities.size() ? cities.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
                // Sized to the parent so the empty message fills the list area.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                TextView emptyText = (TextView) convertView.findViewById(R.id.tv_empty);
                emptyText.setText(R.string.empty_location);
            }
        } else {
            TextView textView;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
                textView = (TextView) convertView.findViewById(R.id.text_city_name);
                // The TextView itself is the tag, since the row has only one view to cache.
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            CityEntity city = cities.get(position);
            textView.setText(city.getName());
        }
        return convertView;
    }
}
