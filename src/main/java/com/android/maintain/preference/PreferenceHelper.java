/*
 * Wraps one private SharedPreferences file as an eagerly created singleton, with getters for the
 * session keys.
 */
package com.android.maintain.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (session, city, ad and message keys) over one SharedPreferences file.
 */
public class PreferenceHelper {
    private static final String PREFERENCE_NAME = "maintain";
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final PreferenceHelper instance = new PreferenceHelper();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        // The framework returns the same SharedPreferences object for the same name. Looking it up
        // on each call costs little and means no Context has to be stored.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as "".
     */
    public String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public String getUid(Context context) {
        return getString(context, "uid");
    }

    public String getToken(Context context) {
        return getString(context, "token");
    }

    public String getSellId(Context context) {
        return getString(context, "sell_id");
    }
}
