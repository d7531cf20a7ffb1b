/*
 * Models one goods row of an order as six strings, price and count included. They are copied from
 * same-named JSON keys and carried through a Parcel in one fixed order. No value is converted or
 * checked here, so totals and quantities must be computed by the code that calls the getters,
 * after parsing the text it gets.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * One goods row of an order.
 */
public class OrderGoodsEntity implements ListItem {
    private String goods_id;
    private String goods_title;
    private String attr_name;
    /**
     * Price is kept as text. A caller who multiplies it by goods_num must parse both and handle
     * blank or non-numeric values.
     */
    private String goods_price;
    /**
     * Quantity is kept as text, for example "2". Nothing checks that it is a positive whole
     * number.
     */
    private String goods_num;
    private String goods_logo;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getGoods_logo() {
        return goods_logo;
    }

    @Override
    public OrderGoodsEntity newObject() {
        return new OrderGoodsEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        goods_id = JsonParser.optString(json, "goods_id");
        goods_title = JsonParser.optString(json, "goods_title");
        attr_name = JsonParser.optString(json, "attr_name");
        goods_price = JsonParser.optString(json, "goods_price");
        goods_num = JsonParser.optString(json, "goods_num");
        goods_logo = JsonParser.optString(json, "goods_logo");
    }

    public OrderGoodsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six writes here and the six reads in the Parcel constructor must keep the same
        // order, because a Parcel stores values by position only.
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_title);
        dest.writeString(this.attr_name);
        dest.writeString(this.goods_price);
        dest.writeString(this.goods_num);
        dest.writeString(this.goods_logo);
    }

    protected OrderGoodsEntity(Parcel in) {
        this.goods_id = in.readString();
        this.goods_title = in.readString();
        this.attr_name = in.readString();
        this.goods_price = in.readString();
        this.goods_num = in.readString();
        this.goods_logo = in.readString();
    }

    public static final Parcelable.Creator<OrderGoodsEntity> CREATOR = new Parcelable.Creator<OrderGoodsEntity>() {
        @Override
        public OrderGoodsEntity createFromParcel(Parcel source) {
            return new OrderGoodsEntity(source);
        }

        @Override
        public OrderGoodsEntity[] newArray(int size) {
            return new OrderGoodsEntity[size];
        }
    };
}
