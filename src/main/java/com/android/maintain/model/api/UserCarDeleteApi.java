/*
 * Declares deleting one of the user's cars by its id.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

public interface UserCarDeleteApi {
	public void deleteUserCar(Context context, String id, RequestListener listener);
}
