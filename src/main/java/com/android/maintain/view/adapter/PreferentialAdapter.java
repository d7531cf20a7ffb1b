/*
 * Lists PreferentialEntity items and leaves row building to PreferentialViewManager, which makes
 * either an empty placeholder or an item view for the viewType given at construction. setEntities
 * replaces the data and marks it loaded; appendEntities adds more rows without marking it loaded.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.maintain.model.entity.PreferentialEntity;
import com.android.maintain.util.PreferentialViewManager;

import java.util.ArrayList;
import java.util.List;

public class PreferentialAdapter extends BaseAdapter{

    private List<PreferentialEntity> entities;
    private PreferentialViewManager viewManager;
    /**
     * False until setEntities; before that the list has no rows at all.
     */
    private boolean loaded;
    private int viewType;

    public PreferentialAdapter(Context context, int viewType){
        this.viewType=viewType;
        entities=new ArrayList<>();
        viewManager=new PreferentialViewManager(context);
    }

    @Override
    public int getCount() {
        // Not loaded gives 0, loaded and empty gives 1 placeholder row, otherwise one row per
        // entity.
        return !loaded?0:entities.size()==0?1:entities.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 only for the single placeholder row of a loaded, empty list.
        return !loaded||entities.size()!=0?1:0;
    }

    public void setEntities(List<PreferentialEntity> array){
        loaded=true;
        entities.clear();
        if(array!=null&&array.size()>0){
            entities.addAll(array);
        }
        notifyDataSetChanged();
    }


    /**
     * Null or empty input is ignored and does not refresh the list.
     */
    public void appendEntities(List<PreferentialEntity> array){
        if(array!=null&&array.size()>0){
            entities.addAll(array);
            notifyDataSetChanged();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=null;
        if(getItemViewType(position)==0){
            view=viewManager.createEmptyView(convertView,parent);
        }else {
            PreferentialEntity entity = entities.get(position);
            view=viewManager.getItemView(viewType,convertView,entity,position);
        }
        return view;
    }
}
