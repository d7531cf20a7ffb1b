/*
 * Shows a list of messages, each with title, description and formatted time, and opens an order,
 * news or sales page when a message with extras is tapped. Until setData runs the list shows no
 * rows. After that, an empty data set is shown as one full-size placeholder row instead of
 * nothing. setData replaces all messages and appendData adds a further page, and both refresh
 * through notifyDataSetChanged. The two view types keep placeholder rows and message rows from
 * being recycled into each other.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.MsgListEntity;
import com.android.maintain.model.entity.MsgTypeEntity;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.view.activity.CommentActivity;
import com.android.maintain.view.activity.OrderInfoActivity;
import com.android.maintain.view.activity.ShopOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * fuction : 消息管理adapter
 */

public class MsgListAdapter extends BaseAdapter {

    private Context context;
    private List<MsgListEntity> entities;
    /**
     * Becomes true on the first setData and is never reset. It separates "not loaded yet" (no
     * rows) from "loaded but empty" (one placeholder row).
     */
    private boolean loaded;

    public MsgListAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * A null or empty list leaves no messages, which makes getCount report the single placeholder
     * row.
     */
    public void setData(List<MsgListEntity> list) {
        loaded = true;
        entities.clear();
        if (list != null && list.size() > 0) entities.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page is ignored without a refresh. It does not set loaded, so rows only show
     * once setData has run at least once.
     */
    public void appendData(List<MsgListEntity> list) {
        if (list != null && list.size() > 0) {
            entities.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Worked cases: before setData the count is 0, after setData with no messages it is 1 (the
        // placeholder), and with 3 messages it is 3.
        return !loaded ? 0 : entities.size() == 0 ? 1 : entities.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder and type 1 a message row. Every position gets the same answer,
        // because the placeholder only exists when there are no messages.
        return loaded && entities.size() == 0 ? 0 : 1;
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
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_none, null);
                // The placeholder takes the list's current width and height, so it fills the
                // visible area.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                ImageView imgNone = (ImageView) convertView.findViewById(R.id.img_none);
                TextView tvNone = (TextView) convertView.findViewById(R.id.tv_none);
                // The placeholder's content is fixed, so a recycled placeholder is returned
                // without rebinding.
                imgNone.setImageResource(R.drawable.none_bg);
                tvNone.setText(R.string.empty_location);
            }
        } else {
            MsgViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
                holder = new MsgViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (MsgViewHolder) convertView.getTag();
            }
            // Message rows exist only when entities is non-empty, so the position indexes it
            // directly.
            final MsgListEntity entity = entities.get(position);
            holder.title.setText(entity.getTitle());
            // add_time is passed through CommonUtil.formatUnixDateTime before it is displayed.
            holder.time.setText(CommonUtil.formatUnixDateTime(entity.getAdd_time()));
            holder.desc.setText(entity.getDesc());

            final MsgTypeEntity extras = entity.getExtras();
            // The click target depends on extras.getType(). "order" and "sell" pass the id as
            // order_no, and "news" passes it as source_id. Any other type does nothing on click.
            if (extras != null) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("order".equals(extras.getType())) {
                            Intent intent = new Intent(context, OrderInfoActivity.class);
                            intent.putExtra("order_no", extras.getId());
                            context.startActivity(intent);
                        } else if ("news".equals(extras.getType())) {
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("source_id", extras.getId());
                            intent.putExtra("type", "news");
                            context.startActivity(intent);
                        } else if ("sell".equals(extras.getType())) {
                            Intent intent = new Intent(context, ShopOrderActivity.class);
                            intent.putExtra("order_no", extras.getId());
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                // Clears a listener left on a recycled row by an earlier message that had extras.
                convertView.setOnClickListener(null);
            }
        }
        return convertView;
    }

    class MsgViewHolder {
        TextView title;
        TextView desc;
        TextView time;
    }
}
