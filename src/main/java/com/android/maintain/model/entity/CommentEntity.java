/*
 * Collects the text a user writes about one goods of an order and turns a list of such comments
 * into the JSON array text that gets posted. A comment is first tied to its goods and order with
 * setContent(goods, orderId), then given its text with setContent(String), and finally serialized
 * by getJsonArray. It can also be parsed from JSON and parceled.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on one goods of an order, as posted to Comment/goods_comment_post.
 */
public class CommentEntity implements ListItem {
    private String order_id;
    private String goods_id;
    /**
     * Starts as "" rather than null, so a comment the user left blank still carries a content key;
     * org.json's put with a null value would leave the key out.
     */
    private String content = "";

    /**
     * Starts the comment on the given goods of the order; the text is set later.
     */
    public void setContent(OrderGoodsEntity goods, String orderId) {
        // Only the goods id is copied, so later changes to the goods object do not reach this
        // comment.
        this.goods_id = goods.getGoods_id();
        this.order_id = orderId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The comments as a JSON array text, e.g. [{"order_id":"5","goods_id":"2","content":"good"}];
     * "" when there are none.
     */
    public static String getJsonArray(List<CommentEntity> comments) throws JSONException {
        // Null and an empty list both give "", so callers cannot tell the two apart; a single
        // comment gives a one-element array.
        if (comments == null || comments.isEmpty()) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (CommentEntity comment : comments) {
            JSONObject object = new JSONObject();
            // If setContent(goods, orderId) was never called, order_id and goods_id are null and
            // these puts leave those keys out of the object.
            object.put("order_id", comment.order_id);
            object.put("goods_id", comment.goods_id);
            object.put("content", comment.content);
            array.put(object);
        }
        return array.toString();
    }

    @Override
    public CommentEntity newObject() {
        return new CommentEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        order_id = JsonParser.optString(json, "order_id");
        goods_id = JsonParser.optString(json, "goods_id");
        content = JsonParser.optString(json, "content");
    }

    public CommentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.goods_id);
        dest.writeString(this.content);
    }

    protected CommentEntity(Parcel in) {
        this.order_id = in.readString();
        this.goods_id = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<CommentEntity> CREATOR = new Parcelable.Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
