/*
 * Holds the two strings that name what a message leads to, a type and an id. Both are filled from
 * JSON keys of the same names and carried through a Parcel in the order type, then id.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * What a message opens: type ("order", "news", "sell") and the id.
 */
public class MsgTypeEntity implements ListItem {
    /**
     * The class does not check this against any set of values, so whatever string the parser
     * yields is stored as is.
     */
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public MsgTypeEntity newObject() {
        return new MsgTypeEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        type = JsonParser.optString(json, "type");
        id = JsonParser.optString(json, "id");
    }

    public MsgTypeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // id is written after type, and the Parcel constructor must read them in this same order.
        dest.writeString(this.id);
    }

    protected MsgTypeEntity(Parcel in) {
        this.type = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<MsgTypeEntity> CREATOR = new Parcelable.Creator<MsgTypeEntity>() {
        @Override
        public MsgTypeEntity createFromParcel(Parcel source) {
            return new MsgTypeEntity(source);
        }

        @Override
        public MsgTypeEntity[] newArray(int size) {
            return new MsgTypeEntity[size];
        }
    };
}
