/*
 * Describes one banner as three strings: a picture, a type, and a content value whose meaning
 * depends on the type. parsFromJson copies them from same-named JSON keys. The Parcel methods
 * write and read them in the order type, content, logo.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A banner: its picture (logo), and type "0" (content is a goods id) or "1" (content is
 * an article id).
 */
public class NaBannerEntity implements ListItem {
    private String type;
    /**
     * Read together with type: the same string is a goods id when type is "0" and an article id
     * when type is "1", so check type before using it.
     */
    private String content;
    private String logo;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public NaBannerEntity newObject() {
        return new NaBannerEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        type = JsonParser.optString(json, "type");
        content = JsonParser.optString(json, "content");
        logo = JsonParser.optString(json, "logo");
    }

    public NaBannerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so these writes must match the order of the three reads in
        // the Parcel constructor.
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.logo);
    }

    protected NaBannerEntity(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.logo = in.readString();
    }

    public static final Parcelable.Creator<NaBannerEntity> CREATOR = new Parcelable.Creator<NaBannerEntity>() {
        @Override
        public NaBannerEntity createFromParcel(Parcel source) {
            return new NaBannerEntity(source);
        }

        @Override
        public NaBannerEntity[] newArray(int size) {
            return new NaBannerEntity[size];
        }
    };
}
