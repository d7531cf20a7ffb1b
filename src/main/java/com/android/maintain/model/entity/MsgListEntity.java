/*
 * Models one message as three plain strings plus a nested MsgTypeEntity under "extras" that tells
 * what the message points to. parsFromJson builds the nested part through JsonParser.parseObject.
 * The Parcel methods write the strings and then the nested Parcelable, and read them back in that
 * order.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A message of the message list.
 */
public class MsgListEntity implements ListItem {
    private String title;
    private String desc;
    private String add_time;
    /**
     * Parsed separately from the strings, so its type and id come from the inner "extras" object,
     * not from this message's own keys.
     */
    private MsgTypeEntity extras;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdd_time() {
        return add_time;
    }

    public MsgTypeEntity getExtras() {
        return extras;
    }

    @Override
    public MsgListEntity newObject() {
        return new MsgListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        title = JsonParser.optString(json, "title");
        desc = JsonParser.optString(json, "desc");
        add_time = JsonParser.optString(json, "add_time");
        extras = JsonParser.parseObject("extras", json, new MsgTypeEntity());
    }

    public MsgListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.add_time);
        // writeParcelable stores the class name before the data, and the reader passes
        // MsgTypeEntity's class loader so that class can be found. A null extras is written as
        // null and reads back as null.
        dest.writeParcelable(this.extras, flags);
    }

    protected MsgListEntity(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.add_time = in.readString();
        this.extras = in.readParcelable(MsgTypeEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgListEntity> CREATOR = new Parcelable.Creator<MsgListEntity>() {
        @Override
        public MsgListEntity createFromParcel(Parcel source) {
            return new MsgListEntity(source);
        }

        @Override
        public MsgListEntity[] newArray(int size) {
            return new MsgListEntity[size];
        }
    };
}
