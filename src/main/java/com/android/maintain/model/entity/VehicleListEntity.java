/*
 * Holds one vehicle record as flat strings read from JSON, and can turn its brand, series and spec
 * parts into a VehicleEntity. parsFromJson sets all thirteen fields by key, and writeToParcel and
 * the Parcel constructor move the same thirteen strings in one shared order. newVehicleEntity
 * copies values at call time, so later setter calls here do not change an entity already built.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.Map;

import org.json.JSONObject;

public class VehicleListEntity implements ListItem {
    private String id;
    private String brand_id;
    private String brand_name;
    private String series_id;
    private String series_name;
    private String spec_id;
    private String spec_name;
    private String mileage;
    private String content;
    private String is_default;
    private String logo;
    private String information;
    private String add_time;

    /**
     * Builds a VehicleEntity from this record: a brand BrandEntity with id, name and logo goes
     * under BRAND_NAME, a series BrandEntity with name and id but no logo goes under MOL_ID, and
     * the spec id and name become molName. mapTwo is left as the new entity's empty map.
     */
    public VehicleEntity newVehicleEntity() {
        VehicleEntity entity = new VehicleEntity();
        BrandEntity brand = new BrandEntity();
        brand.setId(getBrand_id());
        brand.setName(getBrand_name());
        brand.setLogo(getLogo());

        BrandEntity series = new BrandEntity();
        series.setName(getSeries_name());
        series.setId(getSeries_id());

        VsListEntity spec = new VsListEntity();
        spec.setId(getSpec_id());
        spec.setName(getSpec_name());
        entity.setMolName(spec);

        // getMapOne returns the entity's own map, so these puts already store the entries in it;
        // setMapOne below passes that same map back.
        Map<String, BrandEntity> map = entity.getMapOne();
        map.put(VehicleEntity.BRAND_NAME, brand);
        map.put(VehicleEntity.MOL_ID, series);

        entity.setMapOne(map);
        return entity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns a blank record that shares nothing with this one, for code that needs a new item of
     * this type.
     */
    @Override
    public VehicleListEntity newObject() {
        return new VehicleListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        // The parse order differs from the Parcel order, which does no harm because JSON is read
        // by key while the Parcel is read by position.
        setId(JsonParser.optString(json, "id"));
        setBrand_id(JsonParser.optString(json, "brand_id"));
        setBrand_name(JsonParser.optString(json, "brand_name"));
        setSeries_name(JsonParser.optString(json, "series_name"));
        setSpec_name(JsonParser.optString(json, "spec_name"));
        setMileage(JsonParser.optString(json, "mileage"));
        setContent(JsonParser.optString(json, "content"));
        setIs_default(JsonParser.optString(json, "is_default"));
        setLogo(JsonParser.optString(json, "logo"));
        setSeries_id(JsonParser.optString(json, "series_id"));
        setSpec_id(JsonParser.optString(json, "spec_id"));
        setInformation(JsonParser.optString(json, "information"));
        setAdd_time(JsonParser.optString(json, "add_time"));
    }

    public VehicleListEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in exactly this order, with series_id before
        // series_name and spec_id before spec_name; a change to one sequence must be matched in
        // the other or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_name);
        dest.writeString(this.series_id);
        dest.writeString(this.series_name);
        dest.writeString(this.spec_id);
        dest.writeString(this.spec_name);
        dest.writeString(this.mileage);
        dest.writeString(this.content);
        dest.writeString(this.is_default);
        dest.writeString(this.logo);
        dest.writeString(this.information);
        dest.writeString(this.add_time);
    }

    protected VehicleListEntity(Parcel in) {
        this.id = in.readString();
        this.brand_id = in.readString();
        this.brand_name = in.readString();
        this.series_id = in.readString();
        this.series_name = in.readString();
        this.spec_id = in.readString();
        this.spec_name = in.readString();
        this.mileage = in.readString();
        this.content = in.readString();
        this.is_default = in.readString();
        this.logo = in.readString();
        this.information = in.readString();
        this.add_time = in.readString();
    }

    /**
     * Lets Android rebuild records from a Parcel through the protected constructor and allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<VehicleListEntity> CREATOR = new Parcelable.Creator<VehicleListEntity>() {
        @Override
        public VehicleListEntity createFromParcel(Parcel source) {
            return new VehicleListEntity(source);
        }

        @Override
        public VehicleListEntity[] newArray(int size) {
            return new VehicleListEntity[size];
        }
    };
}
