/*
 * Lists name and value pairs from ProductsEntity, one row each, with the name in the left text
 * view and the value in the right. setProducts replaces the whole list and refreshes, and getItem
 * and getView index that same list, so positions must stay below getCount.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.ProductsEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    private List<ProductsEntity> products;

    public ProductAdapter(Context context) {
        this.context = context;
        this.products = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    /**
     * Copies the given entries rather than keeping the caller's list; null or empty input leaves
     * the adapter empty.
     */
    public void setProducts(List<ProductsEntity> productList) {
        products.clear();
        if (productList != null && productList.size() > 0) {
            products.addAll(productList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes meaning whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_info, null);
            holder = new ProductHolder();
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_right);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_left);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        ProductsEntity product = products.get(position);
        holder.nameText.setText(product.getName());
        holder.valueText.setText(product.getValue());
        return convertView;
    }

    /**
     * Stored in the row tag so recycled rows reuse the two text views.
     */
    class ProductHolder {
        TextView nameText;
        TextView valueText;
    }
}
