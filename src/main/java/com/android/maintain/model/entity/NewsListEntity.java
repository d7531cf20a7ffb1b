/*
 * Represents one row of the home, store and news lists, with all seven fields stored as strings
 * copied from same-named JSON keys. getPoint is the one derived value: it turns the points text
 * into a float for display and falls back to zero. The Parcel methods carry the seven strings in
 * one fixed order.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A row of the home, store and news lists (a store or an article).
 */
public class NewsListEntity implements ListItem {
    private String id;
    private String title;
    private String desc;
    private String logo;
    private String pics;
    /**
     * Kept as the text received; getPoint gives its numeric form.
     */
    private String points;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getPics() {
        return pics;
    }

    public String getPoints() {
        return points;
    }

    public String getAdd_time() {
        return add_time;
    }

    /**
     * points as a number for a rating bar; 0 when it is not one.
     */
    public float getPoint() {
        // Float.parseFloat throws on null as well as on non-numeric text, and catching Exception
        // covers both. So "4.5" gives 4.5, while "", null or "good" give 0. Text such as "NaN" or
        // "Infinity" does parse, to NaN or infinity, and is returned as is.
        try {
            return Float.parseFloat(points);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public NewsListEntity newObject() {
        return new NewsListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        title = JsonParser.optString(json, "title");
        desc = JsonParser.optString(json, "desc");
        logo = JsonParser.optString(json, "logo");
        pics = JsonParser.optString(json, "pics");
        points = JsonParser.optString(json, "points");
        add_time = JsonParser.optString(json, "add_time");
    }

    public NewsListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in step with the seven reads in the Parcel constructor. Inserting
        // a field in only one of them shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.logo);
        dest.writeString(this.pics);
        dest.writeString(this.points);
        dest.writeString(this.add_time);
    }

    protected NewsListEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.logo = in.readString();
        this.pics = in.readString();
        this.points = in.readString();
        this.add_time = in.readString();
    }

    public static final Parcelable.Creator<NewsListEntity> CREATOR = new Parcelable.Creator<NewsListEntity>() {
        @Override
        public NewsListEntity createFromParcel(Parcel source) {
            return new NewsListEntity(source);
        }

        @Override
        public NewsListEntity[] newArray(int size) {
            return new NewsListEntity[size];
        }
    };
}
