/*
 * Carries the user's profile as seven strings, each copied from the JSON key of the same name.
 * writeToParcel and the Parcel constructor move them between components in one fixed order. Every
 * value stays a string, age included, so any number parsing is left to the code that shows it.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * The user's profile (User/user_information).
 */
public class MineEntity implements ListItem {
    private String sex;
    private String realname;
    private String name;
    private String phone;
    private String driving_code;
    /**
     * Kept as text, not a number. A caller who needs arithmetic must parse it and handle a blank
     * or non-numeric value.
     */
    private String age;
    private String avatar;

    public String getSex() {
        return sex;
    }

    public String getRealname() {
        return realname;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDriving_code() {
        return driving_code;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public MineEntity newObject() {
        return new MineEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // Each field takes the JSON key of the same name. Adding a field means adding a line here
        // and one at the same position in both Parcel methods.
        sex = JsonParser.optString(json, "sex");
        realname = JsonParser.optString(json, "realname");
        name = JsonParser.optString(json, "name");
        phone = JsonParser.optString(json, "phone");
        driving_code = JsonParser.optString(json, "driving_code");
        age = JsonParser.optString(json, "age");
        avatar = JsonParser.optString(json, "avatar");
    }

    public MineEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These seven writes and the seven reads in the Parcel constructor must keep the same
        // order. A field added at the end of one must be added at the end of the other, or every
        // later value shifts.
        dest.writeString(this.sex);
        dest.writeString(this.realname);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.driving_code);
        dest.writeString(this.age);
        dest.writeString(this.avatar);
    }

    protected MineEntity(Parcel in) {
        this.sex = in.readString();
        this.realname = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.driving_code = in.readString();
        this.age = in.readString();
        this.avatar = in.readString();
    }

    public static final Parcelable.Creator<MineEntity> CREATOR = new Parcelable.Creator<MineEntity>() {
        @Override
        public MineEntity createFromParcel(Parcel source) {
            return new MineEntity(source);
        }

        @Override
        public MineEntity[] newArray(int size) {
            return new MineEntity[size];
        }
    };
}
