/*
 * Pairs a user's name with a nested car record. parsFromJson reads the name and hands the "car"
 * object to JsonParser.parseObject with a blank VehicleListEntity. The Parcel methods write and
 * read the two fields in the same order.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * Who booked a car service order, with the car.
 */
public class MaintainUserEntity implements ListItem {
    private String name;
    private VehicleListEntity car;

    public String getName() {
        return name;
    }

    public VehicleListEntity getCar() {
        return car;
    }

    @Override
    public MaintainUserEntity newObject() {
        return new MaintainUserEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        name = JsonParser.optString(json, "name");
        car = JsonParser.parseObject("car", json, new VehicleListEntity());
    }

    public MaintainUserEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeParcelable stores the car's class name along with its data, which is why the
        // reading side passes VehicleListEntity's class loader. A null car is written as null and
        // reads back as null.
        dest.writeParcelable(this.car, flags);
    }

    protected MaintainUserEntity(Parcel in) {
        this.name = in.readString();
        this.car = in.readParcelable(VehicleListEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<MaintainUserEntity> CREATOR = new Parcelable.Creator<MaintainUserEntity>() {
        @Override
        public MaintainUserEntity createFromParcel(Parcel source) {
            return new MaintainUserEntity(source);
        }

        @Override
        public MaintainUserEntity[] newArray(int size) {
            return new MaintainUserEntity[size];
        }
    };
}
