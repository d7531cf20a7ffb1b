/*
 * Holds one coupon as six strings: the discount, the amount an order must exceed to use it, its
 * start and end times, and a type with its display name. parsFromJson copies them from same-named
 * JSON keys, and the Parcel methods carry them in one fixed order. Nothing here compares amounts
 * or dates, so whether a coupon applies is decided by the code that reads it.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A coupon: discount, the amount it needs, its dates, and type "0" (all goods) or "1".
 */
public class PreferentialEntity implements ListItem {
    private String discount;
    /**
     * The threshold amount is kept as text, so comparing it with an order total means parsing it
     * first.
     */
    private String exceed;
    private String start_time;
    private String end_time;
    private String type_name;
    /**
     * This is the code to branch on. type_name is the matching label for display, so UI text
     * should come from type_name rather than from type.
     */
    private String type;

    public String getDiscount() {
        return discount;
    }

    public String getExceed() {
        return exceed;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType() {
        return type;
    }

    @Override
    public PreferentialEntity newObject() {
        return new PreferentialEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        discount = JsonParser.optString(json, "discount");
        exceed = JsonParser.optString(json, "exceed");
        start_time = JsonParser.optString(json, "start_time");
        end_time = JsonParser.optString(json, "end_time");
        type_name = JsonParser.optString(json, "type_name");
        type = JsonParser.optString(json, "type");
    }

    public PreferentialEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes and the reads in the Parcel constructor must keep this same order.
        dest.writeString(this.discount);
        dest.writeString(this.exceed);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.type_name);
        dest.writeString(this.type);
    }

    protected PreferentialEntity(Parcel in) {
        this.discount = in.readString();
        this.exceed = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.type_name = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<PreferentialEntity> CREATOR = new Parcelable.Creator<PreferentialEntity>() {
        @Override
        public PreferentialEntity createFromParcel(Parcel source) {
            return new PreferentialEntity(source);
        }

        @Override
        public PreferentialEntity[] newArray(int size) {
            return new PreferentialEntity[size];
        }
    };
}
