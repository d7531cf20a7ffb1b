/*
 * Turns JSON payloads into ListItem objects and reads string fields. parseObject fills the given
 * instance from a nested object. parseList fills the given instance from the first array element
 * and uses its newObject() for each later element. A null prototype, a null payload or a missing
 * key gives null, and optString gives an empty string in those cases. A JSONException is logged
 * through LogUtil and also yields null.
 */
package com.android.maintain.util;

import com.android.maintain.model.network.ListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    public static <T extends ListItem> T parseObject(String keyStr, JSONObject payloadJson, T object) {
        T returnObject = null;
        if (object == null)
            return returnObject;
        if (payloadJson != null && payloadJson.has(keyStr)) {
            try {
                returnObject = object;
                // The caller's instance is filled in place and returned, not copied. If parsing
                // throws, that instance may be left partly filled while null is returned.
                returnObject.parsFromJson(payloadJson.getJSONObject(keyStr));
            } catch (JSONException e) {
                returnObject = null;
                LogUtil.logError(e.getMessage());
            }
        }
        return returnObject;
    }

    public static <T extends ListItem> List<T> parseList(String keyStr, JSONObject payloadJson, T object) {
        List<T> returnList = null;
        if (object == null) {
            return returnList;
        }
        if (payloadJson != null && payloadJson.has(keyStr)) {
            try {
                JSONArray array = payloadJson.getJSONArray(keyStr);
                // An empty array yields null, not an empty list.
                if (array != null && array.length() > 0) {
                    returnList = new ArrayList<T>();
                    // the given object takes the first element, later elements get new instances
                    T newObject = object;
                    for (int i = 0; i < array.length(); i++) {
                        if (newObject == null) {
                            newObject = (T) object.newObject();
                        }
                        newObject.parsFromJson(array.getJSONObject(i));
                        returnList.add(newObject);
                        // Clearing the reference forces a new instance on the next pass, so no two
                        // entries in the list share an object.
                        newObject = null;
                    }
                }
            } catch (JSONException e) {
                // A failure at any element discards the items parsed before it, so the caller gets
                // null instead of a partial list.
                returnList = null;
                LogUtil.logError(e.getMessage());
            }
        } else {
            LogUtil.logDebug(" jsonobject null or jsonObject no this key:" + keyStr);
        }
        return returnList;
    }

    public static String optString(JSONObject payloadJson, String key) {
        String result = "";
        if (payloadJson != null && payloadJson.has(key)) {
            try {
                result = payloadJson.getString(key);
                // Values that CommonUtil.isEmptyString treats as empty are normalised to "", so
                // callers never get null from this method.
                if (CommonUtil.isEmptyString(result)) {
                    result = "";
                }
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return result;
    }

}
