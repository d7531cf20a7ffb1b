/*
 * Holds one delivery address: contact name and phone, the street address, the region text in city,
 * the default flag, and the ids and names of its province, city and county. parsFromJson fills all
 * twelve string fields from a server JSON object, and the Parcelable code carries them between
 * screens. The default flag and the region ids and names have setters, so a screen can change them
 * on an existing entry. id, name, phone, address and city can only come from JSON or a Parcel.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * A delivery address; city is the region text shown before the address, is_default "1"
 * for the default one.
 */
public class LocationEntity implements ListItem {
    private String id;
    private String name;
    private String phone;
    private String address;
    /**
     * Separate from city_name: this is the region text read from the "city" key. The setters below
     * change city_name but never this field, so after a new region is set, city still holds the
     * text it was parsed with.
     */
    private String city;
    private String is_default;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String country_id;
    private String country_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getIs_default() {
        return is_default;
    }

    /**
     * Stored exactly as given; the class never checks it against "1".
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getProvince_id() {
        return province_id;
    }

    /**
     * Province, city and county each have an id and a name that are set separately. A caller that
     * changes one level's id should also set its name, because nothing here keeps the two in step.
     */
    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    @Override
    public LocationEntity newObject() {
        return new LocationEntity();
    }

    /**
     * Reads every field, so parsing into a reused entry replaces all earlier values, including any
     * changed through the setters.
     */
    @Override
    public void parsFromJson(JSONObject json) {
        id = JsonParser.optString(json, "id");
        name = JsonParser.optString(json, "name");
        phone = JsonParser.optString(json, "phone");
        address = JsonParser.optString(json, "address");
        city = JsonParser.optString(json, "city");
        is_default = JsonParser.optString(json, "is_default");
        province_id = JsonParser.optString(json, "province_id");
        province_name = JsonParser.optString(json, "province_name");
        city_id = JsonParser.optString(json, "city_id");
        city_name = JsonParser.optString(json, "city_name");
        country_id = JsonParser.optString(json, "country_id");
        country_name = JsonParser.optString(json, "country_name");
    }

    public LocationEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve strings in declaration order, and the Parcel constructor reads them in the
     * same order. A field added to one side must be added to the other at the same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.is_default);
        dest.writeString(this.province_id);
        dest.writeString(this.province_name);
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.country_id);
        dest.writeString(this.country_name);
    }

    protected LocationEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.is_default = in.readString();
        this.province_id = in.readString();
        this.province_name = in.readString();
        this.city_id = in.readString();
        this.city_name = in.readString();
        this.country_id = in.readString();
        this.country_name = in.readString();
    }

    /**
     * Android uses this to rebuild addresses from a Parcel, for example when an address is passed
     * to another screen.
     */
    public static final Parcelable.Creator<LocationEntity> CREATOR = new Parcelable.Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel source) {
            return new LocationEntity(source);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };
}
