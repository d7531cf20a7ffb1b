/*
 * Models a store page built from one JSON object: text fields, coordinates, a list of picture
 * strings and a nested list of StoreCommentEntity items. parsFromJson fills it and hands the
 * comment array to JsonParser.parseList along with an empty StoreCommentEntity of the item type.
 * writeToParcel and the Parcel constructor then move the whole object, comments included, between
 * components. The parcel order is a contract: the strings first, then the two doubles, then the
 * string list, then the typed comment list.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A store page (Information/content, type "store"): child holds the banner pictures,
 * comment the latest comments.
 */
public class StoreEntity implements ListItem {
    private String id;
    private String title;
    private String country_name;
    private String address;
    private String weekday_title;
    private String hour;
    private String desc;
    private String comment_num;
    private String tel;
    private String location;
    /**
     * Set by optDouble with a fallback of 0, so a missing or non-numeric value gives 0.0 rather
     * than an exception. A stored 0.0 therefore can't be told apart from a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    /**
     * Null on a fresh object whose JSON had no "child" array, so callers of getChild must allow
     * for null.
     */
    private List<String> child;
    private List<StoreCommentEntity> comment;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getAddress() {
        return address;
    }

    public String getWeekday_title() {
        return weekday_title;
    }

    public String getHour() {
        return hour;
    }

    public String getDesc() {
        return desc;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getTel() {
        return tel;
    }

    public String getLocation() {
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getChild() {
        return child;
    }

    public List<StoreCommentEntity> getComment() {
        return comment;
    }

    @Override
    public StoreEntity newObject() {
        return new StoreEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        title = JsonParser.optString(json, "title");
        country_name = JsonParser.optString(json, "country_name");
        address = JsonParser.optString(json, "address");
        weekday_title = JsonParser.optString(json, "weekday_title");
        hour = JsonParser.optString(json, "hour");
        desc = JsonParser.optString(json, "desc");
        comment_num = JsonParser.optString(json, "comment_num");
        tel = JsonParser.optString(json, "tel");
        location = JsonParser.optString(json, "location");
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        // optJSONArray gives null both when the key is absent and when its value is not an array.
        // In both cases child keeps whatever it held before.
        JSONArray array = json.optJSONArray("child");
        if (array != null) {
            child = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Each element is taken as text with optString, so a number such as 3 comes in as
                // "3".
                child.add(array.optString(i));
            }
        }
        // The comment array is parsed by JsonParser.parseList, which gets the key, this JSON
        // object and an empty StoreCommentEntity of the item type.
        comment = JsonParser.parseList("comment", json, new StoreCommentEntity());
    }

    public StoreEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.country_name);
        dest.writeString(this.address);
        dest.writeString(this.weekday_title);
        dest.writeString(this.hour);
        dest.writeString(this.desc);
        dest.writeString(this.comment_num);
        dest.writeString(this.tel);
        dest.writeString(this.location);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // writeStringList and writeTypedList record a null list as null. createStringArrayList and
        // createTypedArrayList then give null back, not an empty list.
        dest.writeStringList(this.child);
        dest.writeTypedList(this.comment);
    }

    protected StoreEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.country_name = in.readString();
        this.address = in.readString();
        this.weekday_title = in.readString();
        this.hour = in.readString();
        this.desc = in.readString();
        this.comment_num = in.readString();
        this.tel = in.readString();
        this.location = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        // The two lists are read last, in the order they were written. The typed list needs
        // StoreCommentEntity.CREATOR to rebuild each comment.
        this.child = in.createStringArrayList();
        this.comment = in.createTypedArrayList(StoreCommentEntity.CREATOR);
    }

    public static final Parcelable.Creator<StoreEntity> CREATOR = new Parcelable.Creator<StoreEntity>() {
        @Override
        public StoreEntity createFromParcel(Parcel source) {
            return new StoreEntity(source);
        }

        @Override
        public StoreEntity[] newArray(int size) {
            return new StoreEntity[size];
        }
    };
}
