/*
 * Holds one region entry, an id and a display name, parsed from a server JSON object and passable
 * between screens as a Parcelable. It has no setters, so its values stay fixed after parsFromJson
 * or unparceling.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A province, city or county picked in the region dialog.
 */
public class CityInfoEntity implements ListItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public CityInfoEntity newObject() {
        return new CityInfoEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        name = JsonParser.optString(json, "name");
    }

    public CityInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id is written before name, and the Parcel constructor reads them back in that same order;
     * swapping one side would swap the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected CityInfoEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CityInfoEntity> CREATOR = new Parcelable.Creator<CityInfoEntity>() {
        @Override
        public CityInfoEntity createFromParcel(Parcel source) {
            return new CityInfoEntity(source);
        }

        @Override
        public CityInfoEntity[] newArray(int size) {
            return new CityInfoEntity[size];
        }
    };
}
