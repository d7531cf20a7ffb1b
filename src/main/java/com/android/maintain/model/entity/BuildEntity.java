/*
 * Groups an address, a postage string, a goods list, an order total and a payment list.
 * parsFromJson fills the fields from a JSON object, and JsonParser builds the nested values from
 * fresh LocationEntity, BuildGoodsEntity and PayEntity instances. The Parcelable methods carry the
 * object between Android components in one fixed field order.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

public class BuildEntity implements ListItem {
    private LocationEntity address_info;
    private String postage;
    private List<BuildGoodsEntity> goods_list;
    private String order_total;
    private List<PayEntity> payment;

    public LocationEntity getAddress_info() {
        return address_info;
    }

    public void setAddress_info(LocationEntity address_info) {
        this.address_info = address_info;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public List<BuildGoodsEntity> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<BuildGoodsEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public List<PayEntity> getPayment() {
        return payment;
    }

    public void setPayment(List<PayEntity> payment) {
        this.payment = payment;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    @Override
    public BuildEntity newObject() {
        return new BuildEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) {
        setAddress_info(JsonParser.parseObject("address_info", object, new LocationEntity()));
        setPostage(JsonParser.optString(object, "postage"));
        setGoods_list(JsonParser.parseList("goods_list", object, new BuildGoodsEntity()));
        setOrder_total(JsonParser.optString(object, "order_total"));
        setPayment(JsonParser.parseList("payment", object, new PayEntity()));
    }

    public BuildEntity() {
    }

    /**
     * Parcelable method
     */
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format: address, postage, goods, total, payment. The Parcel
        // constructor must read in that same order.
        dest.writeParcelable(this.address_info, flags);
        dest.writeString(this.postage);
        // writeTypedList stores a count and then each element; a null list is written as -1 and
        // comes back as null from createTypedArrayList.
        dest.writeTypedList(this.goods_list);
        dest.writeString(this.order_total);
        dest.writeTypedList(this.payment);
    }

    protected BuildEntity(Parcel in) {
        // LocationEntity's class loader lets readParcelable resolve the class name that
        // writeParcelable recorded.
        this.address_info = in.readParcelable(LocationEntity.class.getClassLoader());
        this.postage = in.readString();
        this.goods_list = in.createTypedArrayList(BuildGoodsEntity.CREATOR);
        this.order_total = in.readString();
        this.payment = in.createTypedArrayList(PayEntity.CREATOR);
    }

    /**
     * Android finds this static CREATOR by name to rebuild a BuildEntity from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<BuildEntity> CREATOR = new Parcelable.Creator<BuildEntity>() {
        @Override
        public BuildEntity createFromParcel(Parcel source) {
            return new BuildEntity(source);
        }

        @Override
        public BuildEntity[] newArray(int size) {
            return new BuildEntity[size];
        }
    };
}
