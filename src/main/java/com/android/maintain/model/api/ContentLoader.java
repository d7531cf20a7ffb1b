/*
 * Contract for fetching content by id and type, with the result delivered to a RequestListener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface ContentLoader {

	void loadContent(Context context, String id, String type,
			RequestListener callback);
}
