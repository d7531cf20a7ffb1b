/*
 * Holds one selectable maintenance item. parsFromJson fills its five strings from the JSON, while
 * the show flag changes only through setShow. Both are written to a Parcel and read back in the
 * same fixed order, so the item and its pick state survive being passed between Android
 * components.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A store service item or part offered for maintenance; show marks it as picked.
 */
public class MaintainEntity implements ListItem {
    private String id;
    private String title;
    private String logo;
    private String price;
    private String attr_id;
    /**
     * parsFromJson never sets this, so a freshly parsed item starts unpicked (false). Only setShow
     * and the Parcel round trip carry it.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Gives a new blank item with null fields and show false; it holds no data until parsFromJson
     * runs on it.
     */
    @Override
    public MaintainEntity newObject() {
        return new MaintainEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        title = JsonParser.optString(json, "title");
        logo = JsonParser.optString(json, "logo");
        price = JsonParser.optString(json, "price");
        attr_id = JsonParser.optString(json, "attr_id");
    }

    public MaintainEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.attr_id);
        // The boolean is stored as one byte, 1 for true and 0 for false. The Parcel constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    protected MaintainEntity(Parcel in) {
        // A Parcel is read by position, so these reads must follow the exact order of
        // writeToParcel; swapping two lines would put, for example, the title into id.
        this.id = in.readString();
        this.title = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.attr_id = in.readString();
        this.show = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MaintainEntity> CREATOR = new Parcelable.Creator<MaintainEntity>() {
        @Override
        public MaintainEntity createFromParcel(Parcel source) {
            return new MaintainEntity(source);
        }

        @Override
        public MaintainEntity[] newArray(int size) {
            return new MaintainEntity[size];
        }
    };
}
