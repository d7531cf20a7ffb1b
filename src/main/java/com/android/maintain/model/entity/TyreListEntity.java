/*
 * Represents one option with an id and a title, plus two child lists kept as raw JSON array text
 * in sec and thr. parsFromJson only stores those strings; getChildSec and getChildThr parse them
 * into new TyreListEntity lists on each call, so nothing is cached and every call returns fresh
 * objects. Only the four strings are parcelled, and the children are derived again from sec and
 * thr after a Parcel round trip.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TyreListEntity implements ListItem {
    private String id;
    private String title;
    private String sec;
    private String thr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getThr() {
        return thr;
    }

    public void setThr(String thr) {
        this.thr = thr;
    }

    @Override
    public TyreListEntity newObject() {
        return new TyreListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        setId(JsonParser.optString(json, "id"));
        setTitle(JsonParser.optString(json, "title"));
        setSec(JsonParser.optString(json, "sec"));
        setThr(JsonParser.optString(json, "thr"));
    }

    /**
     * Returns null when sec is null or empty, when it holds an empty array, or when parsing fails;
     * data is assigned only after the whole loop, so a bad element yields null rather than a
     * partial list. A sec holding a two-object array gives two items, each filled by parsFromJson.
     */
    public List<TyreListEntity> getChildSec() {
        List<TyreListEntity> data = null;
        if (!TextUtils.isEmpty(sec)) {
            try {
                JSONArray array = new JSONArray(sec);
                if (array == null || array.length() == 0) {
                    return data;
                }
                List<TyreListEntity> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    TyreListEntity item = newObject();
                    item.parsFromJson(array.getJSONObject(i));
                    list.add(item);
                }
                data = list;
            } catch (Exception e) {
                // malformed JSON: no children
            }
        }
        return data;
    }

    /**
     * Works exactly like getChildSec but reads thr, with the same null results for empty,
     * empty-array or unparsable text.
     */
    public List<TyreListEntity> getChildThr() {
        List<TyreListEntity> data = null;
        if (!TextUtils.isEmpty(thr)) {
            try {
                JSONArray array = new JSONArray(thr);
                if (array == null || array.length() == 0) {
                    return data;
                }
                List<TyreListEntity> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    TyreListEntity item = newObject();
                    item.parsFromJson(array.getJSONObject(i));
                    list.add(item);
                }
                data = list;
            } catch (Exception e) {
                // malformed JSON: no children
            }
        }
        return data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is id, title, sec, thr, and the Parcel constructor must read them in that
        // same order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.sec);
        dest.writeString(this.thr);
    }

    public TyreListEntity() {
    }

    protected TyreListEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.sec = in.readString();
        this.thr = in.readString();
    }

    public static final Parcelable.Creator<TyreListEntity> CREATOR = new Parcelable.Creator<TyreListEntity>() {
        @Override
        public TyreListEntity createFromParcel(Parcel source) {
            return new TyreListEntity(source);
        }

        @Override
        public TyreListEntity[] newArray(int size) {
            return new TyreListEntity[size];
        }
    };

    @Override
    public String toString() {
        // Prints the title in brackets, for example [A].
        return "[" + title + "]";
    }
}
