/*
 * Holds one store comment as five text fields, filled from a JSON object by parsFromJson and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. CREATOR is what the framework uses to rebuild single
 * instances and arrays of them from a parcel.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A comment on a store.
 */
public class StoreCommentEntity implements ListItem {
    private String points;
    private String avatar;
    private String user;
    private String add_time;
    private String content;

    public String getPoints() {
        return points;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser() {
        return user;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    @Override
    public StoreCommentEntity newObject() {
        // Gives a new, empty instance; none of this object's fields are copied into it.
        return new StoreCommentEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // Each field is read through JsonParser.optString under a key spelled like the field, so
        // the JSON keys and field names must stay in step.
        points = JsonParser.optString(json, "points");
        avatar = JsonParser.optString(json, "avatar");
        user = JsonParser.optString(json, "user");
        add_time = JsonParser.optString(json, "add_time");
        content = JsonParser.optString(json, "content");
    }

    public StoreCommentEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.points);
        dest.writeString(this.avatar);
        dest.writeString(this.user);
        dest.writeString(this.add_time);
        dest.writeString(this.content);
    }

    protected StoreCommentEntity(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: points, avatar, user, add_time, content.
        // Swapping two lines would silently swap their values.
        this.points = in.readString();
        this.avatar = in.readString();
        this.user = in.readString();
        this.add_time = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<StoreCommentEntity> CREATOR = new Parcelable.Creator<StoreCommentEntity>() {
        @Override
        public StoreCommentEntity createFromParcel(Parcel source) {
            return new StoreCommentEntity(source);
        }

        @Override
        public StoreCommentEntity[] newArray(int size) {
            return new StoreCommentEntity[size];
        }
    };
}
