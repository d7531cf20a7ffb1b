/*
 * Renders a product detail header as a ListView with a single row: an image banner as tall as the
 * screen is wide, prices, sales count, title, a spec row and a preview of one comment. getView
 * inflates that row once and keeps its views in currentHolder, and bind and setSpec write straight
 * into that holder. When bind runs before the first getView, only the banner images survive,
 * through bannerImages; the text fields stay empty until bind is called again. Banner clicks open
 * ViewPagerActivity with the image list, and the spec and parameter rows forward clicks to the
 * GoodsPresenter.
 */
package com.android.maintain.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.model.entity.CommentGoodsEntity;
import com.android.maintain.model.entity.GoodsListEntity;
import com.android.maintain.presenter.GoodsPresenter;
import com.android.maintain.util.BannerImageLoader;
import com.android.maintain.util.ImageLoadUtil;
import com.android.maintain.view.activity.ReferenceListActivity;
import com.android.maintain.view.activity.ViewPagerActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Views of the one inflated row. It is null until the first getView, and while it is null bind
     * and setSpec leave the text views untouched.
     */
    private GoodsDetailHolder currentHolder;
    /**
     * Width in pixels, later used as the banner height so the banner is square, e.g. 1080 px wide
     * gives a 1080 px tall banner.
     */
    private int screenWidth;
    /**
     * The current product's image URLs. getView reads them so a row built after bind can still
     * fill the banner, and the pager intent receives the same list so the clicked position indexes
     * it.
     */
    private ArrayList<String> bannerImages;
    private GoodsPresenter listener;

    public GoodsDetailAdapter(Context context,GoodsPresenter listener) {
        this.context = context;
        this.listener=listener;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        bannerImages = new ArrayList<>();

    }

    /**
     * The banner list is cleared first. A product with no child images therefore leaves
     * bannerImages empty while the banner keeps its old pictures, because update is skipped. The
     * comment click listener captures goods, so it opens the comment list of the last bound
     * product.
     */
    public void bind(final GoodsListEntity goods, CommentGoodsEntity commentGoods,String commentCount) {
        bannerImages.clear();
        List<String> child = goods.getChild();
        if (child != null && child.size() > 0) {
            bannerImages.addAll(child);
            if (currentHolder != null) {
                currentHolder.banner.update(child);
            }
        }
        if (currentHolder != null) {
            // Both prices use the same price_none format with one argument; only the old price is
            // struck through, in getView.
            currentHolder.salesView.setText(String.format(context.getString(R.string.buy_count), goods.getSales_num()));
            currentHolder.priceView.setText(String.format(context.getString(R.string.price_none), goods.getPrice()));
            currentHolder.oldPriceView.setText(String.format(context.getString(R.string.price_none),goods.getMarket_price()));
            currentHolder.titleView.setText(goods.getTitle());
            currentHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReferenceListActivity.class);
                    intent.putExtra("id",goods.getId());
                    context.startActivity(intent);
                }
            });
            // The head image is first requested from a fixed URL; when a comment exists, the same
            // view gets a second request with the commenter's avatar.
            ImageLoadUtil.loadCircleImage(context, currentHolder.headImage, ImageView.ScaleType.CENTER_CROP, "http://img.shop.example/o_1cigdk6mrdgoi01g1j18eq12408.jpg", R.drawable.default_mine, R.drawable.default_mine);
            // With no comment both the header row and the content row are hidden, so the click
            // listener set above can't be reached until a later bind supplies a comment.
            if (commentGoods != null){
                currentHolder.commentLayout.setVisibility(View.VISIBLE);
                currentHolder.contentLayout.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadCircleImage(context, currentHolder.headImage, ImageView.ScaleType.CENTER_CROP, commentGoods.getAvatar(), R.drawable.default_mine, R.drawable.default_mine);
                currentHolder.userNameView.setText(commentGoods.getUser());
                currentHolder.contentView.setText(commentGoods.getContent());
                // commentCount is inserted as text between the parentheses of the label, e.g. "12"
                // yields the label with (12).
                currentHolder.commentCountView.setText(String.format("评论(%1$s)", commentCount));
            }else {
                currentHolder.commentLayout.setVisibility(View.GONE);
                currentHolder.contentLayout.setVisibility(View.GONE);
            }

        }

        // This makes the list call getView again; that call reuses the tagged holder and only
        // reattaches the spec listener, so the values written above stay.
        notifyDataSetChanged();
    }

    /**
     * Shows the chosen spec text; ignored before the row has been inflated.
     */
    public void setSpec(String message){
        if(currentHolder!=null){
            currentHolder.specView.setText(message);
        }
    }

    @Override
    public int getCount() {
        // Exactly one row even before bind, and getItem returns null, so the row's data can't be
        // read back through the adapter.
        return 1;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
            currentHolder = new GoodsDetailHolder();
            currentHolder.banner = (Banner) convertView.findViewById(R.id.banner);
            currentHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            currentHolder.oldPriceView = (TextView) convertView.findViewById(R.id.tv_old_price);
            currentHolder.salesView = (TextView) convertView.findViewById(R.id.tv_number);
            currentHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            currentHolder.specLayout=(LinearLayout)convertView.findViewById(R.id.layout_spec);
            currentHolder.parameterView=(TextView)convertView.findViewById(R.id.tv_parameter);
            currentHolder.commentLayout=(RelativeLayout)convertView.findViewById(R.id.layout_comment);
            currentHolder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.layout_content);
            currentHolder.commentCountView=(TextView)convertView.findViewById(R.id.tv_comment_count);
            currentHolder.headImage=(ImageView)convertView.findViewById(R.id.head_img);
            currentHolder.userNameView=(TextView)convertView.findViewById(R.id.tv_name);
            currentHolder.timeView=(TextView)convertView.findViewById(R.id.tv_time);
            currentHolder.labelView=(TextView)convertView.findViewById(R.id.tv_label);
            currentHolder.contentView=(TextView)convertView.findViewById(R.id.tv_content);
            currentHolder.clickView=(TextView)convertView.findViewById(R.id.tv_click);
            currentHolder.specView=(TextView)convertView.findViewById(R.id.tv_spec);
            currentHolder.clickView.setVisibility(View.GONE);


            // The cast requires the banner to sit in a LinearLayout in item_goods; width fills the
            // parent and height equals screenWidth.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentHolder.banner.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = screenWidth;
            currentHolder.banner.setLayoutParams(layoutParams);
            currentHolder.banner.setImageLoader(new BannerImageLoader());
            currentHolder.banner.setBannerStyle(1);
            // Autoplay is off, so pages change only when the user swipes.
            currentHolder.banner.isAutoPlay(false);
            // Handles bind having run before this row existed: images gathered then are pushed
            // into the new banner here.
            if (bannerImages.size() > 0) {
                currentHolder.banner.update(bannerImages);
            }
            currentHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(context, ViewPagerActivity.class);
                    // Passes the field itself, so a later bind changes what the next click sends.
                    intent.putStringArrayListExtra("list", bannerImages);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            // Strikes the market price through so it reads as the former price.
            currentHolder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            currentHolder.parameterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openParameters();
                }
            });
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (GoodsDetailHolder) convertView.getTag();
        }
        // Reattached on every call, for fresh and reused rows alike.
        currentHolder.specLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openSpecs();
            }
        });
        return convertView;
    }

    /**
     * Child views looked up once in getView, so bind and setSpec can update them without further
     * findViewById calls.
     */
    class GoodsDetailHolder {
        Banner banner;
        TextView priceView;
        TextView oldPriceView;
        TextView salesView;
        TextView titleView;

        LinearLayout specLayout;
        TextView parameterView;

        RelativeLayout commentLayout;
        RelativeLayout contentLayout;
        TextView commentCountView;
        ImageView headImage;
        TextView userNameView;
        TextView timeView;
        TextView labelView;
        TextView contentView;
        TextView clickView;
        TextView specView;
    }


}
