/*
 * Holds one name and value pair of product parameters. Both are strings from same-named JSON keys,
 * written to and read from a Parcel in the order name, then value.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * One product parameter: name and value.
 */
public class ProductsEntity implements ListItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Gives a fresh empty pair whose two fields stay null until parsFromJson fills them.
     */
    @Override
    public ProductsEntity newObject() {
        return new ProductsEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // Neither value is checked or trimmed, so the getters return exactly what the parser
        // yields.
        name = JsonParser.optString(json, "name");
        value = JsonParser.optString(json, "value");
    }

    public ProductsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // value is written after name, so the Parcel constructor must read it after name.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    protected ProductsEntity(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<ProductsEntity> CREATOR = new Parcelable.Creator<ProductsEntity>() {
        @Override
        public ProductsEntity createFromParcel(Parcel source) {
            return new ProductsEntity(source);
        }

        @Override
        public ProductsEntity[] newArray(int size) {
            return new ProductsEntity[size];
        }
    };
}
