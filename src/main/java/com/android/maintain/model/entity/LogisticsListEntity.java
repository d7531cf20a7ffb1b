/*
 * Holds the delivery record of an order: the express company's name and phone, the delivery status
 * and the list of steps. parsFromJson reads the three strings and has JsonParser.parseList build
 * the step list from the "list" key, given a LogisticsEntity. writeToParcel and the Parcel
 * constructor carry the same four values, and the steps are rebuilt through
 * LogisticsEntity.CREATOR.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Delivery of an order: express company, its phone, status ("1".."4") and the steps.
 */
public class LogisticsListEntity implements ListItem {
    private String expName;
    private String expPhone;
    /**
     * Kept as the server's string; the class gives its values no meaning of its own.
     */
    private String deliverystatus;
    private List<LogisticsEntity> list;

    public String getExpName() {
        return expName;
    }

    public String getExpPhone() {
        return expPhone;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public List<LogisticsEntity> getList() {
        return list;
    }

    @Override
    public LogisticsListEntity newObject() {
        return new LogisticsListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        expName = JsonParser.optString(json, "expName");
        expPhone = JsonParser.optString(json, "expPhone");
        deliverystatus = JsonParser.optString(json, "deliverystatus");
        list = JsonParser.parseList("list", json, new LogisticsEntity());
    }

    public LogisticsListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expName);
        dest.writeString(this.expPhone);
        dest.writeString(this.deliverystatus);
        // The step list goes last, after the three strings. writeTypedList accepts null, and
        // createTypedArrayList then returns null on the reading side.
        dest.writeTypedList(this.list);
    }

    protected LogisticsListEntity(Parcel in) {
        this.expName = in.readString();
        this.expPhone = in.readString();
        this.deliverystatus = in.readString();
        this.list = in.createTypedArrayList(LogisticsEntity.CREATOR);
    }

    public static final Parcelable.Creator<LogisticsListEntity> CREATOR = new Parcelable.Creator<LogisticsListEntity>() {
        @Override
        public LogisticsListEntity createFromParcel(Parcel source) {
            return new LogisticsListEntity(source);
        }

        @Override
        public LogisticsListEntity[] newArray(int size) {
            return new LogisticsListEntity[size];
        }
    };
}
