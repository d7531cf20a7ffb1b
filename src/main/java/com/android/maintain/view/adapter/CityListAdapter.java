/*
 * Backs a ListView of cities that only grows by appending. addCities adds to the entries already
 * present and never clears them. getView fills each recycled row with a city name and, when the
 * city has a first letter, a letter header.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter
{
    private Context context;
    private List<CityEntity> cities;

    public CityListAdapter(Context context) {
        this.context = context;
        cities = new ArrayList<>();
    }

    /**
     * Because this appends, calling it twice with the same list shows each city twice. A null
     * input adds nothing but still refreshes the view.
     */
    public void addCities(List<CityEntity> list) {
        if (list != null) {
            cities.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    /**
     * This lookup is bounds-checked: a position below 0, or at or past getCount(), returns null
     * instead of throwing.
     */
    public CityEntity getCity(int position) {
        return position >= 0 && position < cities.size() ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses its stored holder; only a new row is inflated and looked up.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflate = LayoutInflater.from(context);
            convertView = inflate.inflate(R.layout.item_city, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_city_name);
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.text_letter);
            convertView.setTag(viewHolder);
        }

        CityEntity city = cities.get(position);
        // Both branches set visibility because a recycled row keeps the state of the city it
        // showed before.
        if (TextUtils.isEmpty(city.getFirstLetter())) {
            viewHolder.letterView.setVisibility(View.GONE);
        } else {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(city.getFirstLetter());
        }
        viewHolder.nameView.setText(city.getName());
        return convertView;
    }

    class ViewHolder
    {
        TextView nameView;
        TextView letterView;
    }
}
