/*
 * Lists saved addresses with name, phone, city plus address, a marker on the default entry, and
 * edit and delete actions. Until setEntities is first called the list has no rows; once it has
 * been called, an empty list shows one full-size placeholder row instead. Edit starts
 * LocationEditActivity for result, with request code 1000, from the hosting LocationListActivity;
 * delete asks for confirmation and then calls LocationPresenter.deleteAddress. The index-based
 * mutators removeAt, replaceAt, insertAsDefault and addEntity change the list and refresh it.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.LocationEntity;
import com.android.maintain.presenter.LocationPresenter;
import com.android.maintain.view.activity.LocationEditActivity;
import com.android.maintain.view.activity.LocationListActivity;
import com.android.maintain.view.constom.MyAlertDialog;

import java.util.LinkedList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {

    private Context context;
    /**
     * LinkedList gives insertAsDefault addFirst and getFirst; index lookups in getView walk the
     * list.
     */
    private LinkedList<LocationEntity> entities;
    private LocationPresenter listener;
    /**
     * False until the first setEntities; this separates not loaded yet (0 rows) from loaded but
     * empty (1 placeholder row).
     */
    private boolean hasLoaded;

    public LocationListAdapter(Context context, LocationPresenter listener) {
        this.context = context;
        this.listener = listener;
        entities = new LinkedList<>();
    }

    /**
     * Replaces all content; null or empty input leaves the list empty, which shows the
     * placeholder.
     */
    public void setEntities(List<LocationEntity> array) {
        hasLoaded = true;
        entities.clear();
        if (array != null && array.size() > 0) {
            entities.addAll(array);
        }
        notifyDataSetChanged();
    }

    /**
     * Index must be in range or LinkedList.remove throws IndexOutOfBoundsException. Later rows
     * shift down by one, and the refresh rebinds their listeners with the new positions.
     */
    public void removeAt(int index) {
        entities.remove(index);
        notifyDataSetChanged();
    }

    /**
     * 将当前的地址的位置放到list的头部，并取消之前默认位置值
     */
    public void insertAsDefault(int index, LocationEntity entity) {
        // The old head loses its flag, also when it is the only entry. When index is 0 the head
        // cleared here is the same entry that is removed below.
        if(entities.size() > 0) {
            entities.getFirst().setIs_default("0");
        }
        // A negative index means the entity is not in the list yet, so it is only prepended;
        // otherwise the old entry is moved to the head. Example: [A,B,C] with index 2 and entity
        // C' clears A's flag and gives [C',A,B].
        if (index < 0) {
            entities.addFirst(entity);
        } else {
            entities.remove(index);
            entities.addFirst(entity);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the entry in place without touching any default flag; index must be in range.
     */
    public void replaceAt(int index, LocationEntity entity) {
        entities.set(index, entity);
        notifyDataSetChanged();
    }

    public void addEntity(LocationEntity entity) {
        entities.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Not loaded gives 0 rows, loaded with no entries gives 1 placeholder, loaded with 3
        // entries gives 3.
        return !hasLoaded ? 0 : entities.size() == 0 ? 1 : entities.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position: 0 only when loaded and empty, which is exactly the
        // lone placeholder row. Two types stop placeholder and item views from being recycled into
        // each other.
        return !hasLoaded || entities.size() != 0 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getEntity, so asking for the placeholder position throws
        // IndexOutOfBoundsException because the list is empty.
        return getEntity(position);
    }

    public LocationEntity getEntity(int index) {
        return entities.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_none, null);
                // The placeholder takes the parent's current width and height so it fills the list
                // area; its image and text are fixed, so they are set only on inflation.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                ((ImageView) convertView.findViewById(R.id.img_none)).setImageResource(R.drawable.none_bg);
                ((TextView) convertView.findViewById(R.id.tv_none)).setText(R.string.empty_location);

            }
        } else {
            LocationHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_location, null);
                holder = new LocationHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.defaultLayout = (LinearLayout) convertView.findViewById(R.id.layout_default);
                holder.defaultImage = (ImageView) convertView.findViewById(R.id.img_default);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_location);
                holder.editView = (TextView) convertView.findViewById(R.id.tv_edit);
                holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
                convertView.setTag(holder);
            } else {
                holder = (LocationHolder) convertView.getTag();
            }
            // Listeners are set on every bind because they capture position and entity, which
            // change when a recycled view shows another row.
            holder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LocationEditActivity.class);
                    intent.putExtra("entity", getEntity(position));
                    intent.putExtra("position", position);
                    ((LocationListActivity) context).startActivityForResult(intent, 1000);
                }
            });
            final LocationEntity entity = entities.get(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the positive button calls the presenter, with the entry's id and
                    // position; the list itself is not changed here.
                    final MyAlertDialog dialog = new MyAlertDialog(context);
                    dialog.setMessage("是否删除该地址?");
                    dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            listener.deleteAddress(context, entity.getId(), position);
                        }
                    });
                    dialog.show();
                }
            });
            // Any is_default other than "0", including null, shows the default marker.
            holder.defaultImage.setVisibility(!"0".equals( entity.getIs_default()) ? View.VISIBLE : View.GONE);
            holder.nameView.setText(entity.getName());
            holder.phoneView.setText(entity.getPhone());
            // City and address are joined with no separator.
            holder.addressView.setText(String.format("%1$s%2$s", entity.getCity(), entity.getAddress()));
        }
        return convertView;
    }

    class LocationHolder {
        TextView nameView;
        TextView phoneView;
        LinearLayout defaultLayout;
        ImageView defaultImage;
        TextView addressView;
        TextView editView;
        TextView deleteView;
    }
}
