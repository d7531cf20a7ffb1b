/*
 * Models a titled node whose lists field holds children of the same type, so one JSON object or
 * Parcel can carry a whole tree. parsFromJson reads the node's four strings and builds lists
 * through parseList, passing a fresh QiListEntity as the element type. writeToParcel and the
 * Parcel constructor recurse through the tree, since the children go through writeTypedList and
 * are rebuilt with this class's own CREATOR.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import java.util.List;

import org.json.JSONObject;

public class QiListEntity implements ListItem {
    private String id;
    private String title;
    private String ord;
    private String add_time;
    private List<QiListEntity> lists;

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

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public List<QiListEntity> getLists() {
        return lists;
    }

    public void setLists(List<QiListEntity> lists) {
        this.lists = lists;
    }

    /**
     * Picks the first child as the default; for children [A, B] it returns A, and for a null or
     * empty lists it returns null.
     */
    public QiListEntity getDefault() {
        return lists == null || lists.size() == 0 ? null : lists.get(0);
    }

    @Override
    public QiListEntity newObject() {
        return new QiListEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        setId(JsonParser.optString(json, "id"));
        setTitle(JsonParser.optString(json, "title"));
        setOrd(JsonParser.optString(json, "ord"));
        setAdd_time(JsonParser.optString(json, "add_time"));
        setLists(JsonParser.parseList("lists", json, newObject()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.ord);
        dest.writeString(this.add_time);
        dest.writeTypedList(this.lists);
    }

    public QiListEntity() {
    }

    protected QiListEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.ord = in.readString();
        this.add_time = in.readString();
        // Reading with CREATOR recreates each child, and their own children, through this same
        // constructor, in the order writeToParcel wrote them.
        this.lists = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<QiListEntity> CREATOR = new Parcelable.Creator<QiListEntity>() {
        @Override
        public QiListEntity createFromParcel(Parcel source) {
            return new QiListEntity(source);
        }

        @Override
        public QiListEntity[] newArray(int size) {
            return new QiListEntity[size];
        }
    };

    @Override
    public String toString() {
        return "[" + title + "]";
    }
}
