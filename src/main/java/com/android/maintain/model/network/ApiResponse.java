/*
 * Wraps one JSON reply from the API and reads fields out of it without throwing. The constructor
 * parses the text once; if parsing fails the inner object stays null and every getter falls back:
 * strings to "", isSuccess and isLastPage to false, objects and lists to null. Top-level readers
 * look at the root, while the "List" and "Nested" variants look inside the root's "list" object
 * through getListObject. Items are filled by calling parsFromJson on a caller-supplied ListItem,
 * with newObject supplying further instances for arrays.
 */
package com.android.maintain.model.network;

import com.android.maintain.util.CommonUtil;
import com.android.maintain.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    /**
     * Parsed reply; null when the text was not a JSON object.
     */
    private JSONObject json;

    public ApiResponse(String string) {
        try {
            // Only JSONException is caught; for example the body "oops" leaves json null.
            json = new JSONObject(string);
        } catch (JSONException e) {
            LogUtil.logError(e.getMessage());
        }
    }

    /**
     * Success means the "code" field, read as text, is exactly "200"; a numeric 200 also passes
     * because getString converts numbers to their text form.
     */
    public boolean isSuccess(){
        boolean success=false;
        if (json!=null&&json.has("code")){
            try {
                success=json.getString("code").equals("200");
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return success;
    }

    public String getCode() {
        String code = "";
        if (json != null && json.has("code")) {
            try {
                code = json.getString("code");
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return code;
    }

    public String getResult() {
        String result = "";
        if (json != null && json.has("result")) {
            try {
                result = json.getString("result");
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return result;
    }

    /**
     * General form of getCode and getResult: a missing key or unreadable value gives "".
     */
    public String getString(String key) {
        String s = "";
        if (json != null && json.has(key)) {
            try {
                s = json.getString(key);
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return s;
    }

    /**
     * Same as getString but reads from the nested "list" object; gives "" when either "list" or
     * the key is absent.
     */
    public String getListString(String key){
        String s = "";
        JSONObject list=getListObject();
        if (list != null && list.has(key)) {
            try {
                s = list.getString(key);
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return s;
    }


    /**
     * Returns null, not an empty list, when item is null, the key is missing or the array is
     * empty, so callers must null-check. The passed item itself becomes the first element and each
     * later element comes from item.newObject(); an array of three objects yields item followed by
     * two new instances.
     */
    public <T extends ListItem> List<T> getItemList(String key, T item) {
        List<T> lists = null;
        if (item != null) {
            if (json != null && json.has(key)) {
                try {
                    JSONArray array = json.getJSONArray(key);
                    if (array != null && array.length() > 0) {
                        List<T> items = new ArrayList<>();
                        T object = item;
                        for (int i = 0; i < array.length(); i++) {
                            if (object == null) {
                                object = item.newObject();
                            }
                            // A non-object element throws JSONException, which ends the loop
                            // before lists is assigned, so the whole result is null.
                            object.parsFromJson(array.getJSONObject(i));
                            items.add(object);
                            object = null;
                        }
                        lists = items;
                    }
                } catch (JSONException e) {
                    LogUtil.logError(e.getMessage());
                }
            } else {
                LogUtil.logDebug(" jsonObject null or jsonObject no this key：" + key);
            }
        }
        return lists;
    }

    /**
     * Fills the passed item in place from the object at key and returns that same instance, or
     * null when the key is absent or its value is not an object.
     */
    public <T extends ListItem> T getItem(String key, T item) {
        T t=item;
        if (item == null) {
            t=null;
        } else {
            if (json != null && json.has(key)) {
                try {
                    t.parsFromJson (json.getJSONObject(key));

                } catch (JSONException e) {
                    LogUtil.logError(e.getMessage());
                    t=null;
                }
            }else {
                t=null;
            }
        }
        return t;
    }

    /**
     * Same as getItem but looks the key up inside the "list" object.
     */
    public <T extends ListItem> T getNestedItem(String key, T item) {
        T t=item;
        if (item == null) {
            t=null;
        } else {
            JSONObject jsonObject = getListObject();
            if (jsonObject != null && jsonObject.has(key)) {
                try {
                    t.parsFromJson(jsonObject.getJSONObject(key));
                } catch (JSONException e) {
                    LogUtil.logError(e.getMessage());
                    t=null;
                }
            }else {
                t=null;
            }
        }
        return t;
    }


    /**
     * Array form of getNestedItem, with the same null-on-empty and first-element-is-item rules as
     * getItemList.
     */
    public <T extends ListItem> List<T> getNestedItemList(String key, T item) {
        List<T> lists = null;
        if (item != null) {
            JSONObject jsonObject = getListObject();
            if (jsonObject != null && jsonObject.has(key)) {
                try {
                    JSONArray array = jsonObject.getJSONArray(key);
                    if (array != null && array.length() > 0) {
                        List<T> items = new ArrayList<>();
                        T object = item;
                        for (int i = 0; i < array.length(); i++) {
                            if (object == null) {
                                object = item.newObject();
                            }
                            object.parsFromJson(array.getJSONObject(i));
                            items.add(object);
                            object = null;

                        }
                        lists = items;
                    }
                } catch (JSONException e) {
                    LogUtil.logError(e.getMessage());
                }
            } else {
                LogUtil.logDebug(" jsonobject null or jsonObject no this key+" + key);
            }
        }
        return lists;
    }

    /**
     * Returns null when "list" is absent or is not a JSON object, for example when it is an array.
     */
    public JSONObject getListObject() {
        if (json != null && json.has("list")) {
            try {
                return json.getJSONObject("list");
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }

        return null;
    }



    /**
     * Paging check: true when current_page is numerically at or past all_page, e.g. "3" and "3";
     * false when either field is missing.
     */
    public boolean isLastPage() {
        boolean isLastPage = false;
        if (json != null && json.has("current_page") && json.has("all_page")) {
            String currentPage = getString("current_page");
            String allPage = getString("all_page");
            isLastPage =  CommonUtil.isNumberGreaterOrEqual(currentPage, allPage);
        }
        return isLastPage;
    }

    @Override
    public String toString() {
        // An unparsable reply prints as an empty string.
        return json != null ? json.toString() : "";
    }
}
