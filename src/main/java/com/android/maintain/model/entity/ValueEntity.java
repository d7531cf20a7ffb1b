/*
 * Holds one id/value pair, read from JSON by parsFromJson and passed between components as a
 * Parcelable, with id written and read before value.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * One value of a goods spec, e.g. a colour.
 */
public class ValueEntity implements ListItem {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public ValueEntity newObject() {
        // A new, empty instance, not a copy of this one.
        return new ValueEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        // Both keys match the field names and go through JsonParser.optString.
        value = JsonParser.optString(json, "value");
    }

    public ValueEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.value);
    }

    protected ValueEntity(Parcel in) {
        // Reading in writeToParcel's order keeps id and value from swapping.
        this.id = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<ValueEntity> CREATOR = new Parcelable.Creator<ValueEntity>() {
        @Override
        public ValueEntity createFromParcel(Parcel source) {
            return new ValueEntity(source);
        }

        @Override
        public ValueEntity[] newArray(int size) {
            return new ValueEntity[size];
        }
    };
}
