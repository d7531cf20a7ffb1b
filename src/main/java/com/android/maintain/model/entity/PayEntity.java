/*
 * Describes one payment option as three strings: the type, a logo and a title. They are filled
 * from same-named JSON keys and carried through a Parcel in the order type, logo, title.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A payment option: type ("weixin", "alipay"...), logo and title.
 */
public class PayEntity implements ListItem {
    /**
     * This is the value to branch on when choosing how to pay. The class stores it unchecked, so
     * an unknown type is kept exactly as given.
     */
    private String type;
    private String logo;
    private String title;

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a new blank option whose three fields stay null until parsFromJson runs.
     */
    @Override
    public PayEntity newObject() {
        return new PayEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        type = JsonParser.optString(json, "type");
        logo = JsonParser.optString(json, "logo");
        title = JsonParser.optString(json, "title");
    }

    public PayEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these three writes must match the reads in the Parcel constructor.
        dest.writeString(this.type);
        dest.writeString(this.logo);
        dest.writeString(this.title);
    }

    protected PayEntity(Parcel in) {
        this.type = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<PayEntity> CREATOR = new Parcelable.Creator<PayEntity>() {
        @Override
        public PayEntity createFromParcel(Parcel source) {
            return new PayEntity(source);
        }

        @Override
        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };
}
