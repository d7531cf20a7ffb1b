/*
 * Shows a plain list of strings, one per row, using the same item_v_mol layout and tv_name field
 * as VehicleMolAdapter. getItem returns the string itself so callers can read a tapped row back by
 * position.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class VSListAdapter extends BaseAdapter {
    private List<String> items;
    private Context context;
    public VSListAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }
    /**
     * Copies the given items into the adapter's own list. Null or empty input leaves the list
     * empty and still triggers a redraw.
     */
    public void setItems(List<String> items){
        this.items.clear();
        if(items!=null&&items.size()>0){
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemText(i);
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
     */
    public String getItemText(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A recycled row reuses the holder in its tag, and only the text is rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_v_mol,null);
            holder=new ViewHolder();
            holder.nameView= (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }
    class  ViewHolder{
        TextView nameView;
    }
}
