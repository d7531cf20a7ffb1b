/*
 * Contract for anything that starts an ad load from a Context.
 */
package com.android.maintain.presenter;

import android.content.Context;

public interface AdLoader {
    void loadAd(Context context);
}
