/*
 * Builds a store detail page as one list. Row 0 is a header with a banner, title, address, hours,
 * description, comment count and call and navigation actions; every later row is a customer
 * comment. bindStore copies the store's comments, banner images, phone number and coordinates into
 * fields, and if the header is already built it writes the store's texts into it before
 * refreshing. getView keeps the header holder in topHolder so bindStore can reach it. Comment row
 * i shows comments.get(i - 1). The call button needs the context to be a StoreActivity.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.StoreCommentEntity;
import com.android.maintain.model.entity.StoreEntity;
import com.android.maintain.util.BannerImageLoader;
import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.StoreActivity;
import com.android.maintain.view.activity.StoreCommentListActivity;
import com.android.maintain.view.constom.SelectNaDialog;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
    private Context context;
    private List<StoreCommentEntity> comments;
    /**
     * Null until row 0 is first bound; bindStore checks it before touching header views.
     */
    private TopViewHolder topHolder;
    private int screenWidth;
    private List<String> banners;
    private StoreEntity store;
    /**
     * Reused buffer holding the store phone number; it is emptied on each bindStore and read when
     * the call icon is tapped.
     */
    private StringBuilder telBuilder;
    /**
     * Only overwritten when the bound store has a non-empty location, otherwise the previous
     * values remain.
     */
    private double latitude,longitude;

    public StoreAdapter(Context context) {
        this.context = context;
        this.banners = new ArrayList<>();
        telBuilder = new StringBuilder();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        comments = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so three comments give four rows.
        return comments.size()+1;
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a comment row.
        if(position == 0){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * The store must be non-null, since its fields are read straight away.
     */
    public void bindStore(StoreEntity store) {
        this.store = store;
        comments.clear();
        banners.clear();
        // Clears the previous phone number so numbers from earlier stores don't pile up.
        telBuilder.setLength(0);
        List<StoreCommentEntity> storeCommentEntities = store.getComment();
        if (storeCommentEntities != null) {
            if (storeCommentEntities.size() > 0)
                comments.addAll(storeCommentEntities);
        }
        List<String> storeChilds = store.getChild();
        if (storeChilds != null) {
            if (storeChilds.size() > 0) {
                banners.addAll(storeChilds);
            }
        }

        if (!TextUtils.isEmpty(store.getTel())) {
            telBuilder.append(store.getTel());
        }

        if (!TextUtils.isEmpty(store.getLocation())){
            latitude=store.getLatitude();
            longitude=store.getLongitude();
        }

        // Header texts are pushed here only if the header already exists.
        if (topHolder != null) {
            topHolder.banner.update(banners);
            topHolder.title.setText(store.getTitle());
            topHolder.location.setText(String.format("%1$s%2$s", store.getCountry_name(), store.getAddress()));
            topHolder.time.setText(String.format(context.getString(R.string.business_hours), store
                    .getWeekday_title(), store.getHour()));
            topHolder.label.setText(store.getDesc());

            // The count is hidden when it is empty or "0"; for example, "12" shows as "评价(12)".
            if (!TextUtils.isEmpty(store.getComment_num()) && !TextUtils.equals("0", store
                    .getComment_num())) {
                topHolder.number.setVisibility(View.VISIBLE);
                topHolder.number.setText(String.format("评价(%1$s)", store.getComment_num()));
            } else {
                topHolder.number.setVisibility(View.GONE);
            }
        }
        // Makes the list rebuild the comment rows from the new list.
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .item_store_top,null);
                topHolder = new TopViewHolder();
                topHolder.banner = convertView.findViewById(R.id.banner);
                topHolder.title = convertView.findViewById(R.id.tv_title);
                topHolder.location = convertView.findViewById(R.id.tv_location);
                topHolder.callIcon=convertView.findViewById(R.id.img_call);
                topHolder.time = convertView.findViewById(R.id.tv_time);
                topHolder.label = convertView.findViewById(R.id.tv_label);
                topHolder.number = convertView.findViewById(R.id.tv_number);

                // Keeps a 750:500 aspect ratio; for example, a screen 1080 pixels wide gives
                // (int)(500 * 1080 / 750f) = 720.
                int bannerHeight = (int) (500 * screenWidth / 750f);

                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,bannerHeight);
                topHolder.banner.setLayoutParams(params);
                //设置图片加载器
                topHolder.banner.setImageLoader(new BannerImageLoader());
                //设置banner样式
                topHolder.banner.setBannerStyle(1);
                //关闭自动轮播
                topHolder.banner.isAutoPlay(false);

                // If bindStore has already run, the banner gets its images as soon as it is built.
                if (banners.size() > 0) {
                    topHolder.banner.update(banners);
                }

                convertView.setTag(topHolder);
            } else {
                topHolder = (TopViewHolder) convertView.getTag();
            }
            // The click listeners read the adapter fields when clicked, so they use whatever the
            // last bindStore stored.
            topHolder.location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectNaDialog dialog=new SelectNaDialog(context);
                    dialog.setLocation(StoreAdapter.this.latitude,StoreAdapter.this.longitude);
                    dialog.show();
                }
            });

            // Casting the context to StoreActivity throws ClassCastException for any other
            // context.
            topHolder.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StoreActivity)context).callPhone(telBuilder.toString());
                }
            });
            // The store is null until bindStore runs, so the comment-count click is wired only
            // after that.
            if (store != null) {
                topHolder.number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StoreCommentListActivity.class);
                        intent.putExtra("id", store.getId());
                        intent.putExtra("title", store.getTitle());
                        context.startActivity(intent);
                    }
                });
            }

        } else {
            CommentViewHolder commentHolder=null;
            if(convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.item_store,null);
                commentHolder=new CommentViewHolder();
                commentHolder.avatar=(ImageView)convertView.findViewById(R.id.head_img);
                commentHolder.name=(TextView)convertView.findViewById(R.id.tv_name);
                commentHolder.time=(TextView)convertView.findViewById(R.id.tv_time);
                commentHolder.content=(TextView)convertView.findViewById(R.id.tv_content);
                commentHolder.ratingBar=(RatingBar)convertView.findViewById(R.id.rating_bar);
                commentHolder.click=(TextView)convertView.findViewById(R.id.tv_click);
                commentHolder.point=(TextView)convertView.findViewById(R.id.tv_point);

                // The click view is hidden on every comment row when it is inflated.
                commentHolder.click.setVisibility(View.GONE);

                convertView.setTag(commentHolder);
            }else{
                commentHolder=(CommentViewHolder) convertView.getTag();
            }

            // Offset by one because row 0 is the header.
            StoreCommentEntity entity=comments.get(position-1);
            String points=entity.getPoints();
            // A non-numeric points value fails to parse and the exception is ignored, so the
            // rating bar is not set for that bind.
            try{
                int rate=Integer.parseInt(points);
                commentHolder.ratingBar.setRating(rate);
            }catch (Exception e){

            }

            // 自定义变化效果
            ImageLoadUtil.loadCircleImage(context,commentHolder.avatar, ImageView
                            .ScaleType
                            .CENTER_CROP,
                    entity.getAvatar(), R.drawable.default_mine, R.drawable.default_mine);
            commentHolder.name.setText(entity.getUser());
            // The comment's add time goes through CommonUtil.formatUnixDate before it is shown.
            commentHolder.time.setText(CommonUtil.formatUnixDate(entity.getAdd_time()));
            commentHolder.content.setText(entity.getContent());
            // The raw points string is shown with a 分 suffix even when it could not be parsed as a
            // number.
            commentHolder.point.setText(String.format("%1$s分",entity.getPoints()));
        }
        return convertView;
    }

    class TopViewHolder{
        Banner banner;
        TextView title;
        TextView location;
        ImageView callIcon;
        TextView time;
        TextView label;
        TextView number;
    }

    class CommentViewHolder{
        ImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        TextView click;
        RatingBar ratingBar;
        TextView point;
    }
}
