/*
 * Holds a title and a body, read from JSON by parsFromJson and passed between components as a
 * Parcelable, with title written and read before content.
 */
package com.android.maintain.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.maintain.model.network.ListItem;
import com.android.maintain.util.JsonParser;

import org.json.JSONObject;

/**
 * An article or topic (Information/content): title and HTML body.
 */
public class TopicEntity implements ListItem {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public TopicEntity newObject() {
        // A new, empty instance, not a copy of this one.
        return new TopicEntity();
    }

    @Override
    public void parsFromJson(JSONObject json) {
        title = JsonParser.optString(json, "title");
        // The body is stored exactly as the reply gives it; no markup is stripped or checked here.
        content = JsonParser.optString(json, "content");
    }

    public TopicEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected TopicEntity(Parcel in) {
        // Reading must follow writeToParcel's order, or title and content would trade places.
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
}
