/*
 * Backs a ListView of brands. setBrands replaces the whole list and refreshes the view. getView
 * fills a recycled row with an optional letter header, the brand name and a logo loaded through
 * ImageLoadUtil. The adapter copies entries into its own ArrayList, so later changes to the
 * caller's list do not appear until setBrands is called again.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.BrandEntity;
import com.android.maintain.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends BaseAdapter
{

    private Context context;
    private List<BrandEntity> brands;

    public BrandListAdapter(Context context) {
        this.context = context;
        brands = new ArrayList<>();
    }

    /**
     * The list is cleared first so entries never pile up across calls. A null or empty input
     * leaves the adapter empty, but the view is still refreshed.
     */
    public void setBrands(List<BrandEntity> list) {
        brands.clear();
        if (list != null && list.size() > 0) {
            brands.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    /**
     * There is no bounds check: a position outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public BrandEntity getBrand(int position) {
        return brands.get(position);
    }

    /**
     * Every row reports id 0, so callers cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when the ListView has no recycled one to offer. The ViewHolder
        // tag lets a reused row skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflate = LayoutInflater.from(context);
            convertView = inflate.inflate(R.layout.item_brand, null);
            viewHolder = new ViewHolder();
            viewHolder.letterView = (TextView) convertView.findViewById(R.id.text_letter);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrandEntity brand = brands.get(position);
        // Visibility depends on getPy, while the text shown comes from getPingyin. Both branches
        // set visibility because a recycled row keeps the state of the brand it last showed.
        if (TextUtils.isEmpty(brand.getPy())) {
            viewHolder.letterView.setVisibility(View.GONE);
        } else {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(brand.getPingyin());
        }
        viewHolder.nameView.setText(brand.getName());
        ImageLoadUtil.loadImage(context, viewHolder.logoView, ImageView.ScaleType.CENTER_CROP, brand.getLogo(), R.drawable.img_default, R.drawable.img_load);
        return convertView;
    }

    class ViewHolder
    {
        TextView letterView;
        TextView nameView;
        ImageView logoView;
    }
}
