// Stand-in for the comment service SDK (ChangYan): the reply to a posted comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
}
