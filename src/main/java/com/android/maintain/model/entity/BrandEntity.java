package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A car brand or series: id, name, logo and the letter of its group.
 */
public class BrandEntity implements ListItem {
    private String id;
    private String name;
    private String logo;
    /**
     * After parsing, pingyin holds only the group letter. py is the header text that setPy sets.
     */
    private String pingyin;
    private String py;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPingyin() {
        return pingyin;
    }

    public String getPy() {
        return py;
    }

    /**
     * Takes the brand's position inside its letter group; only the first brand of a group keeps
     * the letter, so the list shows one letter header per group.
     */
    public void setPy(int position) {
        // e.g. with pingyin "B", position 0 gives "B" and position 3 gives "". If pingyin was
        // never parsed, position 0 gives null.
        this.py = position == 0 ? pingyin : "";
    }

    @Override
    public BrandEntity newObject() {
        return new BrandEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        name = JsonParser.optString(json, "name");
        logo = JsonParser.optString(json, "logo");
        pingyin = JsonParser.optString(json, "pingyin");
        // Only the upper-cased first letter is kept, as in CityEntity.
        if (!TextUtils.isEmpty(pingyin)) {
            // e.g. "aodi" becomes "A". toUpperCase uses the default locale.
            pingyin = pingyin.substring(0, 1).toUpperCase();
        }
    }

    public BrandEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the fields in this same order. py is written too, so the
        // header survives the parcel.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.pingyin);
        dest.writeString(this.py);
    }

    protected BrandEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.pingyin = in.readString();
        this.py = in.readString();
    }

    public static final Parcelable.Creator<BrandEntity> CREATOR = new Parcelable.Creator<BrandEntity>() {
        @Override
        public BrandEntity createFromParcel(Parcel source) {
            return new BrandEntity(source);
        }

        @Override
        public BrandEntity[] newArray(int size) {
            return new BrandEntity[size];
        }
    };
}
