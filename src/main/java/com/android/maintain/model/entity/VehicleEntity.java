/*
 * Bundles a chosen vehicle as brand-level entries in mapOne, lists of VsListEntity in mapTwo, and
 * a single VsListEntity in molName. Callers fill it through the setters or by writing into the
 * maps the getters return, and VehicleListEntity.newVehicleEntity fills mapOne under BRAND_NAME
 * and MOL_ID. The Parcel constructor reads exactly what writeToParcel wrote: mapOne's count and
 * entries, then mapTwo's, then molName.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 汽车车辆型号
 */
public class VehicleEntity implements ListItem {
    /**
     * Keys into mapOne under which newVehicleEntity stores the brand and the series entries.
     */
    public static final String BRAND_NAME = "brand_name";
    public static final String MOL_ID = "mol_id";


    //map_one 中 "brand_name"对应BrandEntity,名称，id，图片,key为"mol_id"对应BrandEntity名称，id，
    private Map<String, BrandEntity> mapOne = new HashMap<>();
    /**
     * Each key maps to an ArrayList rather than any List, so the Parcel constructor can store the
     * result of createTypedArrayList directly.
     */
    private Map<String, ArrayList<VsListEntity>> mapTwo = new HashMap<>();
    //适用型号 id和name
    private VsListEntity molName;

    public VehicleEntity() {
    }

    protected VehicleEntity(Parcel in) {
        // Both maps are rebuilt as new HashMaps sized from their written counts, so a map
        // installed with setMapOne or setMapTwo before parcelling comes back as a HashMap.
        int mapOneSize = in.readInt();
        this.mapOne = new HashMap<String, BrandEntity>(mapOneSize);
        for (int i = 0; i < mapOneSize; i++) {
            String key = in.readString();
            BrandEntity value = in.readParcelable(BrandEntity.class.getClassLoader());
            this.mapOne.put(key, value);
        }
        int mapTwoSize = in.readInt();
        this.mapTwo = new HashMap<String, ArrayList<VsListEntity>>(mapTwoSize);
        for (int i = 0; i < mapTwoSize; i++) {
            String key = in.readString();
            ArrayList<VsListEntity> value = in.createTypedArrayList(VsListEntity.CREATOR);
            this.mapTwo.put(key, value);
        }
        this.molName = in.readParcelable(VsListEntity.class.getClassLoader());
    }

    public Map<String, BrandEntity> getMapOne() {
        return mapOne;
    }

    public void setMapOne(Map<String, BrandEntity> mapOne) {
        this.mapOne = mapOne;
    }

    public Map<String, ArrayList<VsListEntity>> getMapTwo() {
        return mapTwo;
    }

    public void setMapTwo(Map<String, ArrayList<VsListEntity>> mapTwo) {
        this.mapTwo = mapTwo;
    }

    public VsListEntity getMolName() {
        return molName;
    }

    public void setMolName(VsListEntity molName) {
        this.molName = molName;
    }

    @Override
    public VehicleEntity newObject() {
        return new VehicleEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calls size on both maps, so neither may be null when parcelled; each mapOne value and
        // molName go through writeParcelable, which also records the class so readParcelable can
        // rebuild it.
        dest.writeInt(this.mapOne.size());
        for (Map.Entry<String, BrandEntity> entry : this.mapOne.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeInt(this.mapTwo.size());
        for (Map.Entry<String, ArrayList<VsListEntity>> entry : this.mapTwo.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
        dest.writeParcelable(this.molName, flags);
    }

    public static final Parcelable.Creator<VehicleEntity> CREATOR = new Parcelable.Creator<VehicleEntity>() {
        @Override
        public VehicleEntity createFromParcel(Parcel source) {
            return new VehicleEntity(source);
        }

        @Override
        public VehicleEntity[] newArray(int size) {
            return new VehicleEntity[size];
        }
    };
}
