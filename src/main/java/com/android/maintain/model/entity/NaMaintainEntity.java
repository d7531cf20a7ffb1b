/*
 * Wraps the list of stores for one city. parsFromJson fills it from the "store_list" array through
 * JsonParser.parseList, and the Parcel methods pass it on as a typed list of StoreEntity.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * The maintain tab's data for a city (Map/imap_store).
 */
public class NaMaintainEntity implements ListItem {
    private List<StoreEntity> store_list;

    public List<StoreEntity> getStore_list() {
        return store_list;
    }

    @Override
    public NaMaintainEntity newObject() {
        return new NaMaintainEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // There is no empty-list fallback here. If parseList yields null, store_list stays null
        // and getStore_list returns null, so callers must allow for that.
        store_list = JsonParser.parseList("store_list", json, new StoreEntity());
    }

    public NaMaintainEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.store_list);
    }

    protected NaMaintainEntity(Parcel in) {
        // createTypedArrayList needs StoreEntity.CREATOR to rebuild each element. A list that was
        // written as null comes back as null.
        this.store_list = in.createTypedArrayList(StoreEntity.CREATOR);
    }

    public static final Parcelable.Creator<NaMaintainEntity> CREATOR = new Parcelable.Creator<NaMaintainEntity>() {
        @Override
        public NaMaintainEntity createFromParcel(Parcel source) {
            return new NaMaintainEntity(source);
        }

        @Override
        public NaMaintainEntity[] newArray(int size) {
            return new NaMaintainEntity[size];
        }
    };
}
