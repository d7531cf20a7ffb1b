/*
 * Contract for parcelable models that ApiResponse fills from JSON and creates anew for array
 * elements.
 */
package com.android.maintain.model.network;

import android.os.Parcelable;

import org.json.JSONObject;

public interface ListItem extends Parcelable {
    void parsFromJson(JSONObject jsonObject);

    <T extends ListItem> T newObject();
}
