/*
 * Pairs an order id with a store id, filled either through the setters or from JSON by
 * parsFromJson, and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor both handle order_id before store_id, and that order must stay matched.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * What a store comment is posted for: the order and its store.
 */
public class StorePublishEntity implements ListItem {
    private String order_id;
    private String store_id;

    /**
     * The setters let the pair be built by hand without a server reply.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStore_id() {
        return store_id;
    }

    @Override
    public StorePublishEntity newObject() {
        return new StorePublishEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // Keys match the field names, and each value goes through JsonParser.optString.
        order_id = JsonParser.optString(json, "order_id");
        store_id = JsonParser.optString(json, "store_id");
    }

    public StorePublishEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors travel in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.store_id);
    }

    protected StorePublishEntity(Parcel in) {
        this.order_id = in.readString();
        this.store_id = in.readString();
    }

    public static final Parcelable.Creator<StorePublishEntity> CREATOR = new Parcelable.Creator<StorePublishEntity>() {
        @Override
        public StorePublishEntity createFromParcel(Parcel source) {
            return new StorePublishEntity(source);
        }

        @Override
        public StorePublishEntity[] newArray(int size) {
            return new StorePublishEntity[size];
        }
    };
}
