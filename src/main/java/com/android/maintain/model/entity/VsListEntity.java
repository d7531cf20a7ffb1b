/*
 * Holds an id and a name, set by hand through the setters or from JSON by parsFromJson, and passed
 * between components as a Parcelable with id before name.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * One car spec (model year variant): id and name.
 */
public class VsListEntity implements ListItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The setters let an item be built or edited without JSON; a later parsFromJson call
     * overwrites both fields.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public VsListEntity newObject() {
        return new VsListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        // Keys match the field names, and each value goes through JsonParser.optString.
        name = JsonParser.optString(json, "name");
    }

    public VsListEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected VsListEntity(Parcel in) {
        // Must read in writeToParcel's order: id, then name.
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<VsListEntity> CREATOR = new Parcelable.Creator<VsListEntity>() {
        @Override
        public VsListEntity createFromParcel(Parcel source) {
            return new VsListEntity(source);
        }

        @Override
        public VsListEntity[] newArray(int size) {
            return new VsListEntity[size];
        }
    };
}
