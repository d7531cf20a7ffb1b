/*
 * Holds one order from a list response, with its goods lines, and keeps a derived total quantity
 * in count. parsFromJson fills the thirteen string fields and the goods list from a JSONObject,
 * then calls setCount last so count matches the list just read. writeToParcel and the Parcel
 * constructor move the same fifteen values in the same order, count included, so a copy rebuilt
 * from a Parcel carries the total without recomputing it. getGoodsList gives callers a detached
 * ArrayList, while getGoods_list hands back the stored list itself.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表项
 */

public class OrderListEntity implements ListItem {

    private String order_no;
    private String status;
    private String type;
    private String order_total;
    private String postage;
    private String add_time;
    private String send_time;
    private String is_comment;
    private String trade_type;
    private String car_id;
    private String sid;
    private String store;
    private String id;
    private List<OrderGoodsEntity> goods_list;
    /**
     * Not read from JSON: the sum of the goods quantities as a decimal string, set by setCount and
     * carried through the Parcel.
     */
    private String count;

    public String getCount() {
        return count;
    }

    /**
     * Sums each item's goods_num with BigDecimal, so the addition does not overflow or round; for
     * quantities 2 and 3 count becomes "5", and a null or empty list gives "0". It reads only
     * goods_list, so it must run again after setGoods_list or count goes stale.
     */
    public void setCount() {
        BigDecimal total = BigDecimal.ZERO;
        if (goods_list != null && goods_list.size() != 0) {
            for (OrderGoodsEntity e : goods_list) {
                total = total.add(new BigDecimal(e.getGoods_num()));
            }
            this.count = total.toString();
        } else {
            this.count = total.toString();
        }
    }

    /**
     * Returns a new ArrayList holding the same items, so adding or removing entries does not touch
     * goods_list, though the items themselves are shared. A null or empty goods_list yields null,
     * not an empty list, so callers must check for null.
     */
    public ArrayList<OrderGoodsEntity> getGoodsList() {
        ArrayList<OrderGoodsEntity> list = null;
        if (goods_list != null && goods_list.size() != 0) {
            list = new ArrayList<>();
            list.addAll(goods_list);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public List<OrderGoodsEntity> getGoods_list() {
        return goods_list;
    }

    /**
     * Replaces the list without recomputing count; call setCount afterwards when the total is
     * needed.
     */
    public void setGoods_list(List<OrderGoodsEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    @Override
    public OrderListEntity newObject() {
        return new OrderListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // Each field is read by key through JsonParser.optString, and each key matches its field
        // name.
        setId(JsonParser.optString(json, "id"));
        setOrder_no(JsonParser.optString(json, "order_no"));
        setStatus(JsonParser.optString(json, "status"));
        setType(JsonParser.optString(json, "type"));
        setOrder_total(JsonParser.optString(json, "order_total"));
        setPostage(JsonParser.optString(json, "postage"));
        setAdd_time(JsonParser.optString(json, "add_time"));
        setSend_time(JsonParser.optString(json, "send_time"));
        setIs_comment(JsonParser.optString(json, "is_comment"));
        // parseList builds the goods from the "goods_list" array and is given an OrderGoodsEntity
        // as the element type.
        setGoods_list(JsonParser.parseList("goods_list", json, new OrderGoodsEntity()));
        setTrade_type(JsonParser.optString(json, "trade_type"));
        setCar_id(JsonParser.optString(json, "car_id"));
        setSid(JsonParser.optString(json, "sid"));
        setStore(JsonParser.optString(json, "store"));
        // Must stay after setGoods_list, since setCount reads the list that call just stored.
        setCount();
    }

    public OrderListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back strictly in this sequence, so adding,
        // removing or moving a field means changing both methods the same way.
        dest.writeString(this.id);
        dest.writeString(this.order_no);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.order_total);
        dest.writeString(this.postage);
        dest.writeString(this.add_time);
        dest.writeString(this.send_time);
        dest.writeString(this.is_comment);
        dest.writeString(this.trade_type);
        dest.writeString(this.car_id);
        dest.writeString(this.sid);
        dest.writeString(this.store);
        // writeTypedList accepts a null list, and createTypedArrayList then reads it back as null.
        dest.writeTypedList(this.goods_list);
        dest.writeString(this.count);
    }

    protected OrderListEntity(Parcel in) {
        this.id = in.readString();
        this.order_no = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.order_total = in.readString();
        this.postage = in.readString();
        this.add_time = in.readString();
        this.send_time = in.readString();
        this.is_comment = in.readString();
        this.trade_type = in.readString();
        this.car_id = in.readString();
        this.sid = in.readString();
        this.store = in.readString();
        // OrderGoodsEntity.CREATOR rebuilds each goods item; count is read after the list because
        // it was written after it.
        this.goods_list = in.createTypedArrayList(OrderGoodsEntity.CREATOR);
        this.count = in.readString();
    }

    public static final Parcelable.Creator<OrderListEntity> CREATOR = new Parcelable.Creator<OrderListEntity>() {
        @Override
        public OrderListEntity createFromParcel(Parcel source) {
            return new OrderListEntity(source);
        }

        @Override
        public OrderListEntity[] newArray(int size) {
            return new OrderListEntity[size];
        }
    };
}
