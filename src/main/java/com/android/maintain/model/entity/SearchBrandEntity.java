/*
 * Holds brand lists grouped under string keys for searching, kept in one HashMap that reset
 * refills and getMap exposes directly. Contents arrive through reset, through the map returned by
 * getMap, or from a Parcel.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 存放品牌信息，用于搜索
 */

public class SearchBrandEntity implements ListItem {

    private Map<String, List<BrandEntity>> map = new HashMap<>();

    public SearchBrandEntity() {
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller are seen by this object and
     * by a later writeToParcel.
     */
    public Map<String, List<BrandEntity>> getMap() {
        return map;
    }

    /**
     * Copies entries into the existing map rather than taking the caller's map, so later changes
     * to brandMap do not show up here; a null brandMap throws.
     */
    public void reset(Map<String, List<BrandEntity>> brandMap) {
        this.map.clear();
        if (!brandMap.isEmpty()) {
            this.map.putAll(brandMap);
        }
    }

    @Override
    public SearchBrandEntity newObject() {
        return new SearchBrandEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entry count first, then each key followed by its list; the Parcel constructor
        // relies on that count to know how many key and list pairs to read.
        dest.writeInt(this.map.size());
        for (Map.Entry<String, List<BrandEntity>> entry : this.map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }

    protected SearchBrandEntity(Parcel in) {
        int mapSize = in.readInt();
        // Sized from the count just read; each key is read before its list, matching the order
        // writeToParcel used.
        this.map = new HashMap<String, List<BrandEntity>>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            String key = in.readString();
            List<BrandEntity> value = in.createTypedArrayList(BrandEntity.CREATOR);
            this.map.put(key, value);
        }
    }

    public static final Parcelable.Creator<SearchBrandEntity> CREATOR = new Parcelable.Creator<SearchBrandEntity>() {
        @Override
        public SearchBrandEntity createFromParcel(Parcel source) {
            return new SearchBrandEntity(source);
        }

        @Override
        public SearchBrandEntity[] newArray(int size) {
            return new SearchBrandEntity[size];
        }
    };
}
