/*
 * Holds the six account fields a sign-in reply carries, filled by parsFromJson and moved between
 * components as a Parcelable. BindPhonePresenter reads id, name, avatar, token and phone from it
 * after registration and saves some of them through PreferenceHelper. All six fields are written
 * and read in the same order, id through sid.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * The signed-in user: id, token and the seller id sid.
 */
public class UserEntity implements ListItem {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    /**
     * BindPhonePresenter copies this into preferences under "token" after registration.
     */
    private String token;
    private String sid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getSid() {
        return sid;
    }

    @Override
    public UserEntity newObject() {
        // A new, empty instance; nothing is copied from this one.
        return new UserEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // Each key matches its field name and is read through JsonParser.optString.
        id = JsonParser.optString(json, "id");
        name = JsonParser.optString(json, "name");
        avatar = JsonParser.optString(json, "avatar");
        phone = JsonParser.optString(json, "phone");
        token = JsonParser.optString(json, "token");
        sid = JsonParser.optString(json, "sid");
    }

    public UserEntity() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.token);
        dest.writeString(this.sid);
    }

    protected UserEntity(Parcel in) {
        // The order must match writeToParcel: id, name, avatar, phone, token, sid.
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.token = in.readString();
        this.sid = in.readString();
    }

    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
