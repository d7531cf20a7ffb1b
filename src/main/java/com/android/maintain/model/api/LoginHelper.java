/*
 * Contract for logging a user in with an external id, a display name and an image.
 */
package com.android.maintain.model.api;

import android.content.Context;

public interface LoginHelper {
	
	public void login(Context context,String referId,String name,String img);
}
