/*
 * Holds one displayed comment on goods: the commenter's avatar, their name and the text. It is
 * filled from a server JSON object and passable as a Parcelable. Only parsFromJson and the Parcel
 * constructor write the three fields; there are no setters.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A comment on goods: the commenter and the text.
 */
public class CommentGoodsEntity implements ListItem {
    private String avatar;
    private String user;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    @Override
    public CommentGoodsEntity newObject() {
        return new CommentGoodsEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        avatar = JsonParser.optString(json, "avatar");
        user = JsonParser.optString(json, "user");
        content = JsonParser.optString(json, "content");
    }

    public CommentGoodsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes avatar, user and content in that order. The Parcel constructor must read them in the
     * same order, or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.user);
        dest.writeString(this.content);
    }

    protected CommentGoodsEntity(Parcel in) {
        this.avatar = in.readString();
        this.user = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<CommentGoodsEntity> CREATOR = new Parcelable.Creator<CommentGoodsEntity>() {
        @Override
        public CommentGoodsEntity createFromParcel(Parcel source) {
            return new CommentGoodsEntity(source);
        }

        @Override
        public CommentGoodsEntity[] newArray(int size) {
            return new CommentGoodsEntity[size];
        }
    };
}
