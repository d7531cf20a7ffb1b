// Stand-in for the comment service SDK (ChangYan): the result of a topic load or a comment submit.
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener<T> {
    void onRequestSucceeded(T result);

    void onRequestFailed(CyanException e);
}
