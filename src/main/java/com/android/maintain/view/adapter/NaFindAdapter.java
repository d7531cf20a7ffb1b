/*
 * Shows a list of news items with picture, title, description and formatted time, and opens the
 * comment page for an item when its row is tapped. setData replaces the adapter's own list and
 * refreshes. getView binds by position and reuses rows through a holder kept in the view's tag.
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
import com.android.maintain.model.entity.NewsListEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.CommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * fuction : 发现页面adapter
 */

public class NaFindAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list, created empty and never null, so getCount works before the first
     * setData.
     */
    private List<NewsListEntity> newsList;

    public NaFindAdapter(Context context) {
        this.context = context;
        newsList = new ArrayList<>();
    }

    /**
     * A null or empty list leaves the adapter with no rows. Otherwise the entries are copied into
     * the adapter's own list.
     */
    public void setData(List<NewsListEntity> list) {
        newsList.clear();
        if (list != null && list.size() > 0) newsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object and every id is 0. Click handling is attached in getView
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FindViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find, null);
            holder = new FindViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (FindViewHolder) convertView.getTag();
        }

        final NewsListEntity news = newsList.get(position);
        // The picture is requested on every bind, so a recycled row is given the current item's
        // logo; it uses CENTER_CROP and the img_default and img_load drawables.
        ImageLoadUtil.loadCroppedImage(context, holder.image, ImageView.ScaleType.CENTER_CROP, 5, news.getLogo(), R.drawable.img_default, R.drawable.img_load);
        holder.title.setText(news.getTitle());
        holder.desc.setText(news.getDesc());
        holder.time.setText(CommonUtil.formatUnixDateTime(news.getAdd_time()));

        // A new listener is set on each bind, so a recycled row opens the item it now shows. It
        // passes that item's id as source_id with type "news".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("source_id", news.getId());
                intent.putExtra("type", "news");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class FindViewHolder {
        ImageView image;
        TextView title;
        TextView desc;
        TextView time;
    }
}
