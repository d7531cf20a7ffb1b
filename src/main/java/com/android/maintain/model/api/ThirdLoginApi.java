/*
 * Declares a third-party login request keyed by a union id.
 */
package com.android.maintain.model.api;

import com.android.maintain.model.network.RequestListener;

public interface ThirdLoginApi {
	public void thirdLogin(String unionId, RequestListener listener);
}
