/*
 * Groups one spec title with its list of ValueEntity options. parsFromJson reads the title and
 * builds the list from the "value" array through JsonParser.parseList. The Parcel methods write
 * the title first and then the list as a typed list.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * A goods spec (title) with its values.
 */
public class SpecEntity implements ListItem {
    private String title;
    private List<ValueEntity> value;

    public String getTitle() {
        return title;
    }

    public List<ValueEntity> getValue() {
        return value;
    }

    @Override
    public SpecEntity newObject() {
        return new SpecEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        title = JsonParser.optString(json, "title");
        // The list is stored as parseList returns it, with no empty-list fallback, so getValue
        // returns null whenever parseList does.
        value = JsonParser.parseList("value", json, new ValueEntity());
    }

    public SpecEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.value);
    }

    protected SpecEntity(Parcel in) {
        this.title = in.readString();
        // ValueEntity.CREATOR rebuilds each element. The list must be read after the title, the
        // same order in which it was written.
        this.value = in.createTypedArrayList(ValueEntity.CREATOR);
    }

    public static final Parcelable.Creator<SpecEntity> CREATOR = new Parcelable.Creator<SpecEntity>() {
        @Override
        public SpecEntity createFromParcel(Parcel source) {
            return new SpecEntity(source);
        }

        @Override
        public SpecEntity[] newArray(int size) {
            return new SpecEntity[size];
        }
    };
}
