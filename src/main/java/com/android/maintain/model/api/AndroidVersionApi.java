/*
 * Declares one listener-based request for the Android version data.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface AndroidVersionApi {
	public void loadAndroidVersion(RequestListener listener);
}
