/*
 * Assembles a full order view from one JSON object. The nested order, address and user objects
 * come through JsonParser.parseObject, the goods rows through parseList, and the store's position
 * as two doubles read directly from the JSONObject. The Parcel methods write the six fields as
 * Parcelables, a typed list and raw doubles, and the Parcel constructor reads them back in the
 * same order.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Order details (Order/order_details): the order, its goods, the address, the store's
 * coordinates and, for a car service, the user with the car.
 */
public class OrderDetailEntity implements ListItem {
    private OrderListEntity order_info;
    private List<OrderGoodsEntity> goods_info;
    private LocationEntity addr_info;
    /**
     * Set to 0 when the JSON has no usable value, which looks the same as a real coordinate of 0.
     */
    private double latitude;
    private double longitude;
    private MaintainUserEntity user;

    public OrderListEntity getOrder_info() {
        return order_info;
    }

    public List<OrderGoodsEntity> getGoods_info() {
        return goods_info;
    }

    public LocationEntity getAddr_info() {
        return addr_info;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public MaintainUserEntity getUser() {
        return user;
    }

    @Override
    public OrderDetailEntity newObject() {
        return new OrderDetailEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        order_info = JsonParser.parseObject("order_info", json, new OrderListEntity());
        goods_info = JsonParser.parseList("goods_info", json, new OrderGoodsEntity());
        addr_info = JsonParser.parseObject("addr_info", json, new LocationEntity());
        // optDouble accepts a JSON number or a numeric string, so both "31.2" and 31.2 give 31.2,
        // while a missing key or "abc" gives the fallback 0. It is called on json directly, so
        // json must not be null here.
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
        user = JsonParser.parseObject("user", json, new MaintainUserEntity());
    }

    public OrderDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.order_info, flags);
        dest.writeTypedList(this.goods_info);
        dest.writeParcelable(this.addr_info, flags);
        // The doubles are written raw, with no null marker, so readDouble must come at exactly
        // this position, between addr_info and user.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeParcelable(this.user, flags);
    }

    protected OrderDetailEntity(Parcel in) {
        this.order_info = in.readParcelable(OrderListEntity.class.getClassLoader());
        this.goods_info = in.createTypedArrayList(OrderGoodsEntity.CREATOR);
        this.addr_info = in.readParcelable(LocationEntity.class.getClassLoader());
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.user = in.readParcelable(MaintainUserEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetailEntity> CREATOR = new Parcelable.Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };
}
