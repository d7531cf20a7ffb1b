/*
 * Shows a list of BrandEntity objects by name, one per row, in the item_v_mol layout. setBrands
 * replaces the whole list, and getItem or getBrand give back the entity at a position so a tap can
 * be mapped to its brand.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.BrandEntity;

import java.util.ArrayList;
import java.util.List;

public class VehicleMolAdapter extends BaseAdapter{
    private Context context;
    private List<BrandEntity> brands;
    public VehicleMolAdapter(Context context){
        this.context = context;
        brands = new ArrayList<>();
    }
    /**
     * Copies the given brands into the adapter's own list. Null or empty input empties the list
     * and still triggers a redraw.
     */
    public void setBrands(List<BrandEntity> brands){
        this.brands.clear();
        if(brands!=null&&brands.size()>0){
            this.brands.addAll(brands);
        }
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int i) {
        return getBrand(i);
    }

    /**
     * An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
     */
    public BrandEntity getBrand(int position){
        return brands.get(position);
    }

    /**
     * Every row reports id 0, so callers must find the brand by position rather than by id.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A recycled row reuses the holder in its tag, and only the brand's name is rebound.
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
        BrandEntity brand = brands.get(position);
        holder.nameView.setText(brand.getName());
        return convertView;
    }
    class  ViewHolder{
        TextView nameView;
    }
}
