/*
 * Holds one goods line as fourteen String fields, such as title, price, stock and cart_num.
 * parsFromJson copies each field from the JSON key of the same name. The Parcelable methods write
 * and read all fourteen strings in one fixed order so the object can pass between Android
 * components, either alone or inside BuildEntity's goods_list.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

public class BuildGoodsEntity implements ListItem {
    /**
     * Every field is a String, so callers must parse price, stock or cart_num themselves before
     * using them as numbers.
     */
    private String title;
    private String market_price;
    private String logo;
    private String weight;
    private String postage_id;
    private String is_delete;
    private String price;
    private String stock;
    private String cart_id;
    private String uid;
    private String goods_id;
    private String attr_name;
    private String cart_num;
    private String attr_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPostage_id() {
        return postage_id;
    }

    public void setPostage_id(String postage_id) {
        this.postage_id = postage_id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }

    public String getAttr_id() {
        return attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 since only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, title first and attr_id last. The Parcel constructor
        // reads in the same order, so a new field must go at the same position in both methods.
        dest.writeString(this.title);
        dest.writeString(this.market_price);
        dest.writeString(this.logo);
        dest.writeString(this.weight);
        dest.writeString(this.postage_id);
        dest.writeString(this.is_delete);
        dest.writeString(this.price);
        dest.writeString(this.stock);
        dest.writeString(this.cart_id);
        dest.writeString(this.uid);
        dest.writeString(this.goods_id);
        dest.writeString(this.attr_name);
        dest.writeString(this.cart_num);
        dest.writeString(this.attr_id);
    }

    /**
     * Leaves every field null until parsFromJson or the setters fill it.
     */
    public BuildGoodsEntity() {
    }

    /**
     * Reads back in writeToParcel's order; a mismatch shifts values into the wrong fields. For
     * example, swapping the price and stock reads would give each field the other's value.
     */
    protected BuildGoodsEntity(Parcel in) {
        this.title = in.readString();
        this.market_price = in.readString();
        this.logo = in.readString();
        this.weight = in.readString();
        this.postage_id = in.readString();
        this.is_delete = in.readString();
        this.price = in.readString();
        this.stock = in.readString();
        this.cart_id = in.readString();
        this.uid = in.readString();
        this.goods_id = in.readString();
        this.attr_name = in.readString();
        this.cart_num = in.readString();
        this.attr_id = in.readString();
    }

    /**
     * Android looks this up to rebuild instances from a Parcel; BuildEntity also passes it to
     * createTypedArrayList for its goods_list.
     */
    public static final Parcelable.Creator<BuildGoodsEntity> CREATOR = new Parcelable.Creator<BuildGoodsEntity>() {
        @Override
        public BuildGoodsEntity createFromParcel(Parcel source) {
            return new BuildGoodsEntity(source);
        }

        @Override
        public BuildGoodsEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the Parcelable
            // machinery to fill.
            return new BuildGoodsEntity[size];
        }
    };

    @Override
    public BuildGoodsEntity newObject() {
        // Returns a fresh empty instance; BuildEntity hands a new BuildGoodsEntity to
        // JsonParser.parseList when it reads goods_list.
        return new BuildGoodsEntity();
    }

    @Override
    public void parsFromJson(JSONObject object) {
        // Each key fills the field of the same name; JsonParser.optString decides what a missing
        // key yields.
        setTitle(JsonParser.optString(object, "title"));
        setMarket_price(JsonParser.optString(object, "market_price"));
        setLogo(JsonParser.optString(object, "logo"));
        setWeight(JsonParser.optString(object, "weight"));
        setPostage_id(JsonParser.optString(object, "postage_id"));
        setIs_delete(JsonParser.optString(object, "is_delete"));
        setPrice(JsonParser.optString(object, "price"));
        setStock(JsonParser.optString(object, "stock"));
        setCart_id(JsonParser.optString(object, "cart_id"));
        setUid(JsonParser.optString(object, "uid"));
        setGoods_id(JsonParser.optString(object, "goods_id"));
        setAttr_name(JsonParser.optString(object, "attr_name"));
        setCart_num(JsonParser.optString(object, "cart_num"));
        setAttr_id(JsonParser.optString(object, "attr_id"));
    }
}
