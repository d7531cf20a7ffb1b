/*
 * Maps one row of the xUtils city table, with id as primary key and every field stored as a string
 * column of the same name. parsFromJson fills the row from a JSON object, and the Parcelable
 * methods carry all nine fields between Android components in one fixed order. setPingyin keeps
 * only the upper-cased first letter, so the pingyin column holds a single initial rather than the
 * full spelling.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * id : 1 中文名 英文名 编码 级别 层数
 */
@Table(name = "city")
public class CityEntity implements ListItem {

	/**
	 * The primary key is a String taken from the JSON "id" value; nothing here generates it.
	 */
	@Column(name = "id", isId = true)
	private String id;

	@Column(name = "name")
	private String name;

	@Column(name = "citycode")
	private String citycode;
	@Column(name = "adcode")
	private String adcode;
	@Column(name = "level_count")
	private String level_count;

	@Column(name = "pingyin")
	private String pingyin;

	/**
	 * Filled only through setFirstLetter; parsFromJson does not read it.
	 */
	@Column(name = "firstLetter")
	private String firstLetter;
	@Column(name = "longitude")
	private String longitude;
	@Column(name = "latitude")
	private String latitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * '城市编码'
	 */
	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	/**
	 * '城市编码'
	 */
	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public String getLevel_count() {
		return level_count;
	}

	public void setLevel_count(String level_count) {
		this.level_count = level_count;
	}

	public String getPingyin() {
		return pingyin;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setPingyin(String pingyin) {

		// A null or empty input leaves the current value unchanged. Otherwise only the first
		// character is kept and upper-cased, so "shanghai" is stored as "S".
		if (!TextUtils.isEmpty(pingyin)) {
			this.pingyin = pingyin.substring(0, 1).toUpperCase();
		}
	}

	@Override
	public CityEntity newObject() {
		return new CityEntity();
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	@Override
	public void parsFromJson(JSONObject object) {
		setId(JsonParser.optString(object, "id"));
		setName(JsonParser.optString(object, "name"));
		setCitycode(JsonParser.optString(object, "citycode"));
		setAdcode(JsonParser.optString(object, "adcode"));
		setLevel_count(JsonParser.optString(object, "level_count"));
		// Goes through setPingyin, so only the initial of the JSON value is kept.
		setPingyin(JsonParser.optString(object, "pingyin"));
		setLongitude(JsonParser.optString(object, "longitude"));
		setLatitude(JsonParser.optString(object, "latitude"));
	}

	public CityEntity() {
	}

	/**
	 * Parcelable method
	 */
	@Override
	public int describeContents() {
		// Returns 0 because only strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the parcel format: id, name, citycode, adcode, level_count, pingyin,
		// firstLetter, longitude, latitude. The Parcel constructor must read in exactly this
		// sequence.
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.citycode);
		dest.writeString(this.adcode);
		dest.writeString(this.level_count);
		dest.writeString(this.pingyin);
		dest.writeString(this.firstLetter);
		dest.writeString(this.longitude);
		dest.writeString(this.latitude);
	}

	/**
	 * Assigns pingyin directly, bypassing setPingyin, so the stored initial comes back unchanged.
	 */
	protected CityEntity(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.citycode = in.readString();
		this.adcode = in.readString();
		this.level_count = in.readString();
		this.pingyin = in.readString();
		this.firstLetter = in.readString();
		this.longitude = in.readString();
		this.latitude = in.readString();
	}

	/**
	 * Android finds this static CREATOR by name to rebuild a CityEntity from a Parcel through the
	 * protected constructor.
	 */
	public static final Parcelable.Creator<CityEntity> CREATOR = new Parcelable.Creator<CityEntity>() {
		@Override
		public CityEntity createFromParcel(Parcel source) {
			return new CityEntity(source);
		}

		@Override
		public CityEntity[] newArray(int size) {
			return new CityEntity[size];
		}
	};
}
