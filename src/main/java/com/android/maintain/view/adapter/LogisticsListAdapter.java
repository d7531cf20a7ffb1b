/*
 * Backs a ListView of logistics entries. Row 0 is a header with the courier name, the order
 * number, a phone line and a status label; each following row is one LogisticsEntity. setLogistics
 * replaces the entries and writes the header directly into the holder saved by the last getView,
 * so the header is only filled by a call that comes after row 0 has been drawn. The order number
 * is read from the hosting activity's "order_no" intent extra, so the context must be a
 * LogisticsListActivity.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.LogisticsEntity;
import com.android.maintain.model.entity.LogisticsListEntity;
import com.android.maintain.view.activity.LogisticsListActivity;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListAdapter extends BaseAdapter
{
    private Context context;
    private List<LogisticsEntity> logistics;
    /**
     * Holds the header row from the latest getView; it is null until that row is drawn.
     */
    private HeadHolder headHolder;

    public LogisticsListAdapter(Context context) {
        this.context = context;
        logistics = new ArrayList<>();
    }

    /**
     * Precondition: logisticsListEntity is not null. A null or empty list leaves only the header
     * row.
     */
    public void setLogistics(LogisticsListEntity logisticsListEntity) {
        logistics.clear();
        List<LogisticsEntity> list = logisticsListEntity.getList();
        if (list != null && list.size() > 0) {
            logistics.addAll(list);
        }

        if (headHolder != null) {
            // Formats "expName:order_no"; for example, name "X" and order number "123" give
            // "X:123". The cast fails unless the context is a LogisticsListActivity.
            headHolder.logisticsView.setText(String.format("%1$s:%2$s", logisticsListEntity.getExpName(), ((LogisticsListActivity) context).getIntent().getStringExtra("order_no")));
            headHolder.phoneView.setText(String.format("官方电话:%1$s", logisticsListEntity.getExpPhone()));
            // Status values "1" to "4" each map to a fixed label. Any other value, including null,
            // leaves the title unchanged, so a reused header may still show an earlier label.
            if ("1".equals(logisticsListEntity.getDeliverystatus())) {
                headHolder.titleView.setText("正在处理");
            } else if ("2".equals(logisticsListEntity.getDeliverystatus())) {
                headHolder.titleView.setText("正在派件");
            } else if ("3".equals(logisticsListEntity.getDeliverystatus())) {
                headHolder.titleView.setText("已签收");
            } else if ("4".equals(logisticsListEntity.getDeliverystatus())) {
                headHolder.titleView.setText("派送失败");
            }
        }
        notifyDataSetChanged();
    }

    // header row plus one row per logistics entry
    @Override
    public int getCount() {
        // An empty list therefore still gives one row, the header.
        return logistics.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the header from being recycled into an entry row, and the other way
        // round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing item; getView reads the list directly.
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
                LayoutInflater inflate = LayoutInflater.from(context);
                convertView = inflate.inflate(R.layout.item_logistics_head, null);
                headHolder = new HeadHolder();
                headHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                headHolder.logisticsView = (TextView) convertView.findViewById(R.id.tv_logistics);
                headHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                convertView.setTag(headHolder);
            } else {
                headHolder = (HeadHolder) convertView.getTag();
            }
        } else {
            ItemHolder itemHolder;
            if (convertView == null) {
                LayoutInflater inflate = LayoutInflater.from(context);
                convertView = inflate.inflate(R.layout.item_logistics, null);
                itemHolder = new ItemHolder();
                itemHolder.lineView = convertView.findViewById(R.id.head_liner);
                itemHolder.statusView = (TextView) convertView.findViewById(R.id.tv_title);
                itemHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            // Only the first entry (row 1) hides its connector line. Visibility is set both ways
            // because rows are recycled.
            itemHolder.lineView.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
            // Entries are offset by one for the header: row 1 shows logistics.get(0).
            LogisticsEntity logisticsEntity = logistics.get(position - 1);
            itemHolder.statusView.setText(logisticsEntity.getStatus());
            itemHolder.timeView.setText(logisticsEntity.getTime());
        }
        return convertView;
    }

    class ItemHolder
    {
        View lineView;
        TextView statusView;
        TextView timeView;
    }

    class HeadHolder
    {
        TextView titleView;
        TextView logisticsView;
        TextView phoneView;
    }
}
