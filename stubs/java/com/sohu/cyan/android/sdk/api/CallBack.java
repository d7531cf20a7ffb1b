// Stand-in for the comment service SDK (ChangYan): the result of setting the signed-in account.
package com.sohu.cyan.android.sdk.api;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CallBack {
    void success();

    void error(CyanException e);
}
