package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;

import org.json.JSONObject;

/**
 * The maintain tab's data for a city (Map/imap_store).
 */
public class NaMaintainEntity implements ListItem {

    @Override
    public NaMaintainEntity newObject() {
        return new NaMaintainEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
    }

    public NaMaintainEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected NaMaintainEntity(Parcel in) {
    }

    public static final Parcelable.Creator<NaMaintainEntity> CREATOR = new Parcelable.Creator<NaMaintainEntity>() {
        @Override
        public NaMaintainEntity createFromParcel(Parcel source) {
            return new NaMaintainEntity(source);
        }

        @Override
        public NaMaintainEntity[] newArray(int size) {
            return new NaMaintainEntity[size];
        }
    };
}
