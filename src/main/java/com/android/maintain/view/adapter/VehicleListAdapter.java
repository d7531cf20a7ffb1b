/*
 * Feeds a ListView of the user's vehicles. Once loading finishes with no vehicles, it shows a
 * single full-size placeholder row instead. setEntities marks the data as loaded and copies the
 * list in; getCount and getItemViewType then choose between that placeholder and one swipeable row
 * per vehicle. Each row is wrapped in a SlideView, sends delete requests to the presenter and, on
 * tap, either opens the publish screen or returns the vehicle to the caller. Which of these
 * happens depends on the "maintain" extra of the hosting activity's intent. The context must be a
 * VehicleListActivity, since the tap handler casts it.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.presenter.VehicleListPresenter;
import com.android.maintain.model.entity.VehicleListEntity;
import com.android.maintain.view.activity.PublishActivity;
import com.android.maintain.view.activity.VehicleListActivity;
import com.android.maintain.view.constom.SlideView;
import com.android.maintain.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseAdapter {
    private Context context;
    private List<VehicleListEntity> entities;
    /**
     * Stays false until the first setEntities call, so while data is still loading the list shows
     * no rows at all rather than the empty placeholder.
     */
    private boolean loaded;
    private VehicleListPresenter listener;

    public VehicleListAdapter(Context context, VehicleListPresenter presenter) {
        this.context = context;
        this.listener = presenter;
        entities = new ArrayList<>();
    }

    /**
     * The given list is copied into the adapter's own list; null and an empty list both leave it
     * empty, which switches on the placeholder row.
     */
    public void setEntities(List<VehicleListEntity> list) {
        loaded = true;
        entities.clear();
        if (list != null && list.size() > 0) {
            entities.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position indexes the vehicle list directly; the delete callback in getView passes the row
     * position it was bound with.
     */
    public void removeItem(int position) {
        entities.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: before loading there are 0 rows; once loaded with no vehicles there is 1 row
        // (the placeholder); once loaded with 3 vehicles there are 3 rows.
        return loaded ? (entities.size() == 0 ? 1 : entities.size()) : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 is the empty placeholder and type 1 a vehicle row. All positions share one type at
     * any time, so a recycled view always matches the row being bound.
     */
    @Override
    public int getItemViewType(int position) {
        if (loaded) {
            return (entities.size() == 0 ? 0 : 1);
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * Valid only for vehicle rows; the placeholder position has no entity behind it.
     */
    public VehicleListEntity getEntity(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                // The placeholder is filled in only when first inflated, because its image and
                // text never change when the view is reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_none, null);
                // Sizing it to the parent's current width and height makes the single placeholder
                // fill the whole list.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight()));
                ImageView logo = convertView.findViewById(R.id.img_none);
                logo.setImageResource(R.drawable.none_bg);
                TextView content = convertView.findViewById(R.id.tv_none);
                content.setText(R.string.empty_location);
            }
        } else {

            final ViewHolder holder;

            final SlideView slideView;
            // A new row puts the inflated item layout inside a SlideView and keeps the holder as
            // the SlideView's tag, so a recycled convertView here is always a SlideView carrying
            // its holder.
            if (convertView == null) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_vehicle, null);
                holder = new ViewHolder();
                itemView.findViewById(R.id.liner).setVisibility(View.VISIBLE);
                holder.logo = itemView.findViewById(R.id.img);
                holder.brandName = itemView.findViewById(R.id.tv_name);
                holder.specName = itemView.findViewById(R.id.tv_desc);
                holder.container = itemView.findViewById(R.id.layout_vehicle);
                slideView = new SlideView(context);
                slideView.setContentView(itemView);
                slideView.setTag(holder);
                convertView = slideView;
            } else {
                slideView = (SlideView) convertView;
                holder = (ViewHolder) slideView.getTag();
            }
            final VehicleListEntity entity = entities.get(position);
            // Only the delete button is shown and the edit callback is empty. The entity and
            // position are captured on every bind, so a recycled row deletes the vehicle it
            // currently shows.
            slideView.setButtonsVisible(true, false, new SlideView.OnSlideActionListener() {
                @Override
                public void onEditClick() {

                }

                @Override
                public void onDeleteClick() {
                    listener.deleteVehicle(context, entity.getId(), position);
                }
            });
            holder.brandName.setText(entity.getBrand_name());
            holder.specName.setText(entity.getSpec_name());
            // The 5 is passed to the image loader along with centre cropping; the two drawables
            // are the fallback image and the loading image.
            ImageLoadUtil.loadCroppedImage(context, holder.logo, ImageView.ScaleType.CENTER_CROP, 5, entity.getLogo(), R.drawable.img_default, R.drawable.img_load);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or absent "maintain" extra opens PublishActivity with the vehicle's
                    // fields. Any other value sends the tapped vehicle back to the caller.
                    if (TextUtils.isEmpty(((VehicleListActivity) context).getIntent().getStringExtra("maintain"))) {
                        Intent intent = new Intent(context, PublishActivity.class);
                        intent.putExtra("entity", entity.newVehicleEntity());
                        // The first four characters of the spec name are sent as the year; a
                        // shorter or missing spec name is sent as it is.
                        String specName = entity.getSpec_name();
                        intent.putExtra("year", specName == null || specName.length() < 4 ? specName : specName.substring(0, 4));
                        intent.putExtra("mileage", entity.getMileage());
                        intent.putExtra("content", entity.getContent());
                        intent.putExtra("is_default", entity.getIs_default());
                        intent.putExtra("id", entity.getId());
                        context.startActivity(intent);
                    } else {
                        // Result code 200 carries the chosen entity back to the activity that
                        // started this list, and this activity then finishes.
                        Intent intent = new Intent();
                        intent.putExtra("entity", entity);
                        ((VehicleListActivity) context).setResult(200, intent);
                        ((VehicleListActivity) context).finish();
                    }
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView brandName;
        TextView specName;
        RelativeLayout container;
    }
}
