/*
 * Gathers the home page data: two strings, plus three lists of nested items built by
 * JsonParser.parseList, one of banners and two of rows. After parsFromJson the two row lists are
 * non-null, while ad_list is kept exactly as parseList returns it. The Parcel methods write each
 * list as a typed list and read it back with the element type's CREATOR in the same order.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The home page (index/index): banners, title, and the rows: store_list for type "store",
 * sale_list for type "news".
 */
public class NaHomeEntity implements ListItem {
    private String type;
    private String title;
    private List<NaBannerEntity> ad_list;
    private List<NewsListEntity> store_list;
    private List<NewsListEntity> sale_list;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<NaBannerEntity> getAd_list() {
        return ad_list;
    }

    public List<NewsListEntity> getStore_list() {
        return store_list;
    }

    public List<NewsListEntity> getSale_list() {
        return sale_list;
    }

    @Override
    public NaHomeEntity newObject() {
        return new NaHomeEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        type = JsonParser.optString(json, "type");
        title = JsonParser.optString(json, "title");
        // Unlike the two row lists below, ad_list gets no empty-list fallback. It is null whenever
        // parseList returns null, so callers must check it.
        ad_list = JsonParser.parseList("ad_list", json, new NaBannerEntity());
        store_list = JsonParser.parseList("store_list", json, new NewsListEntity());
        sale_list = JsonParser.parseList("sale_list", json, new NewsListEntity());
        // NaHomeAdapter adds these rows without a null check, so an absent list becomes empty.
        if (store_list == null) {
            store_list = new ArrayList<>();
        }
        if (sale_list == null) {
            sale_list = new ArrayList<>();
        }
    }

    public NaHomeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, and otherwise writes the size followed by each item. The three lists must be read
        // back in this order, each with its matching CREATOR.
        dest.writeTypedList(this.ad_list);
        dest.writeTypedList(this.store_list);
        dest.writeTypedList(this.sale_list);
    }

    protected NaHomeEntity(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.ad_list = in.createTypedArrayList(NaBannerEntity.CREATOR);
        this.store_list = in.createTypedArrayList(NewsListEntity.CREATOR);
        this.sale_list = in.createTypedArrayList(NewsListEntity.CREATOR);
    }

    public static final Parcelable.Creator<NaHomeEntity> CREATOR = new Parcelable.Creator<NaHomeEntity>() {
        @Override
        public NaHomeEntity createFromParcel(Parcel source) {
            return new NaHomeEntity(source);
        }

        @Override
        public NaHomeEntity[] newArray(int size) {
            return new NaHomeEntity[size];
        }
    };
}
