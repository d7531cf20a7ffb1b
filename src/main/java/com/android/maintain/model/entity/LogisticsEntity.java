/*
 * Holds one delivery step, its status text and time, both kept as the strings the server sends.
 * parsFromJson fills it, and CREATOR rebuilds it from a Parcel. It is the element type of the step
 * list in LogisticsListEntity.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * One step of a delivery.
 */
public class LogisticsEntity implements ListItem {
    private String status;
    /**
     * Kept as the server's text; the class never parses it as a date.
     */
    private String time;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    @Override
    public LogisticsEntity newObject() {
        return new LogisticsEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        status = JsonParser.optString(json, "status");
        time = JsonParser.optString(json, "time");
    }

    public LogisticsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        // status is written before time, and the Parcel constructor reads them in the same order.
        dest.writeString(this.time);
    }

    protected LogisticsEntity(Parcel in) {
        this.status = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<LogisticsEntity> CREATOR = new Parcelable.Creator<LogisticsEntity>() {
        @Override
        public LogisticsEntity createFromParcel(Parcel source) {
            return new LogisticsEntity(source);
        }

        @Override
        public LogisticsEntity[] newArray(int size) {
            return new LogisticsEntity[size];
        }
    };
}
