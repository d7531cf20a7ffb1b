/*
 * Shows the goods of one order, each with an editable comment box, and keeps one CommentEntity per
 * row keyed by its position. setOrders replaces the orders and rebuilds the comments through
 * buildComments, which casts the context to ShareActivity to read its "order_id" intent extra.
 * getView ties each EditText to its position through the view's tag. A TextWatcher writes each
 * edit back into the matching CommentEntity and updates a character counter. getComments copies
 * the entries out for the caller.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.CommentEntity;
import com.android.maintain.model.entity.OrderGoodsEntity;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<OrderGoodsEntity> orders;
    private Map<Integer, CommentEntity> comments;
    /**
     * Starts at -1, meaning no comment box has been touched yet; the touch listener in getView
     * overwrites it.
     */
    private int focusedPosition = -1;

    public ShareAdapter(Context context) {
        this.context = context;
        this.orders = new ArrayList<>();
        this.comments = new HashMap<>();
    }

    /**
     * Comments are rebuilt for the new list; null or empty input leaves none.
     */
    public void setOrders(List<OrderGoodsEntity> orders) {
        // Orders and comments are cleared together, so stale positions never keep comments from a
        // previous list.
        this.orders.clear();
        comments.clear();
        if (orders != null && orders.size() > 0) {
            this.orders.addAll(orders);

            buildComments();
        }

        notifyDataSetChanged();
    }

    /**
     * Keys run from 0 to size-1 to match row positions, so this must rerun whenever orders
     * changes. The cast throws ClassCastException if the context is not a ShareActivity.
     */
    public void buildComments() {
        for (int i=0; i<orders.size(); i++) {
            OrderGoodsEntity entity = orders.get(i);
            CommentEntity commentEntity = new CommentEntity();
            commentEntity.setContent(entity, ((ShareActivity) context).getIntent().getStringExtra
                    ("order_id"));
            comments.put(i, commentEntity);
        }
    }

    @Override
    public int getCount() {
        return orders.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShareViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish, null);
            viewHolder = new ShareViewHolder();
            viewHolder.image = convertView.findViewById(R.id.img);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            viewHolder.label = convertView.findViewById(R.id.tv_label);
            viewHolder.content = convertView.findViewById(R.id.edit_content);
            viewHolder.count = convertView.findViewById(R.id.tv_count);
            viewHolder.content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusedPosition = position;
                    return false;
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShareViewHolder) convertView.getTag();
        }

        // buildComments creates an entry for every order index, so every row position has a
        // comment here.
        CommentEntity entity = comments.get(position);
        // The tag is refreshed on every bind, and the watcher reads it at edit time, so text goes
        // into the comment of the row this view currently shows.
        viewHolder.content.setTag(position);
        viewHolder.content.clearFocus();

        viewHolder.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = (Integer) viewHolder.content.getTag();
                comments.get(position).setContent(s.toString());
                // Shows the current length against 140; for example, 23 characters give "23/140".
                viewHolder.count.setText(String.format("%1$d/140", s.length()));
            }
        });
        // Text is set after the watcher is attached, so afterTextChanged fires and the counter
        // matches the stored content straight away.
        viewHolder.content.setText(entity.getContent());

        OrderGoodsEntity orderEntity = orders.get(position);
        // 自定义变化效果
        ImageLoadUtil.loadCroppedImage(context, viewHolder.image, ImageView
                        .ScaleType.CENTER_CROP, 5,
                orderEntity.getGoods_logo(), R.drawable.img_default, R.drawable.img_load);
        viewHolder.name.setText(orderEntity.getGoods_title());
        viewHolder.label.setText(orderEntity.getAttr_name());
        return convertView;
    }

    /**
     * 获取评论
     */
    public List<CommentEntity>  getComments() {
        // Copies the map's values into a new list; their order follows HashMap iteration rather
        // than row positions.
        List<CommentEntity> comments = new ArrayList<>();
        Set<Map.Entry<Integer, CommentEntity>> entries = this.comments.entrySet();
        for (Map.Entry<Integer, CommentEntity> entry : entries) {
            if (entry != null) {
                comments.add(entry.getValue());
            }
        }

        return comments;
    }

    class ShareViewHolder {
        ImageView image;
        TextView name;
        TextView label;
        EditText content;
        TextView count;
    }

}
