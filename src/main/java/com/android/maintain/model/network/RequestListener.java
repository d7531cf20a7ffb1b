/*
 * Callbacks for an API call: a parsed reply, an error message, and completion.
 */
package com.android.maintain.model.network;

public interface RequestListener {
    void onSuccess(final ApiResponse response);

    void onError(final String error);

    void onComplete();
}
