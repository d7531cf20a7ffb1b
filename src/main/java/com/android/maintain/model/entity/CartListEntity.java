/*
 * Holds one shopping-cart row that parsFromJson builds from a server JSON object, and carries it
 * between screens as a Parcelable. The server fields stay as strings, including price and
 * goods_num, so any arithmetic is left to callers. After parsing, only goods_num, is_choose and
 * delete can change. delete is local state that never comes from JSON, so a freshly parsed row
 * starts with it false, but it does survive parceling.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A cart row; is_choose is "1" when checked, delete marks it in edit mode.
 */
public class CartListEntity implements ListItem {
    private String id;
    private String goods_id;
    private String attr_id;
    private String attr_name;
    private String title;
    private String logo;
    private String price;
    private String goods_num;
    /**
     * Kept as the server's string rather than a boolean, so setIs_choose must be given the same
     * text form.
     */
    private String is_choose;
    /**
     * Local edit-mode mark with no JSON key; parsFromJson never touches it.
     */
    private boolean delete;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    /**
     * Takes the count as text, the same form parsFromJson stores.
     */
    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(String is_choose) {
        this.is_choose = is_choose;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    public CartListEntity newObject() {
        return new CartListEntity();
    }

    /**
     * Overwrites every server field from json but not delete, so parsing into a reused row keeps
     * its edit-mode mark.
     */
    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        goods_id = JsonParser.optString(json, "goods_id");
        attr_id = JsonParser.optString(json, "attr_id");
        attr_name = JsonParser.optString(json, "attr_name");
        title = JsonParser.optString(json, "title");
        logo = JsonParser.optString(json, "logo");
        price = JsonParser.optString(json, "price");
        goods_num = JsonParser.optString(json, "goods_num");
        is_choose = JsonParser.optString(json, "is_choose");
    }

    public CartListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings and then delete; the Parcel constructor must read them in exactly
     * this order, so a new field goes into both at the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.goods_id);
        dest.writeString(this.attr_id);
        dest.writeString(this.attr_name);
        dest.writeString(this.title);
        dest.writeString(this.logo);
        dest.writeString(this.price);
        dest.writeString(this.goods_num);
        dest.writeString(this.is_choose);
        // delete travels as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
    }

    protected CartListEntity(Parcel in) {
        this.id = in.readString();
        this.goods_id = in.readString();
        this.attr_id = in.readString();
        this.attr_name = in.readString();
        this.title = in.readString();
        this.logo = in.readString();
        this.price = in.readString();
        this.goods_num = in.readString();
        this.is_choose = in.readString();
        // Any non-zero byte reads back as true.
        this.delete = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild rows from a Parcel, for example when rows are passed inside an
     * Intent.
     */
    public static final Parcelable.Creator<CartListEntity> CREATOR = new Parcelable.Creator<CartListEntity>() {
        @Override
        public CartListEntity createFromParcel(Parcel source) {
            return new CartListEntity(source);
        }

        @Override
        public CartListEntity[] newArray(int size) {
            return new CartListEntity[size];
        }
    };
}
