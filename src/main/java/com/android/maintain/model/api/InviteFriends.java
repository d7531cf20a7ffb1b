/*
 * Contract for the invite-friends request, reporting the server's response to a listener.
 */
package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * 邀请好友
 */
public interface InviteFriends {

    void inviteFriends(Context context, RequestListener listener);

}
