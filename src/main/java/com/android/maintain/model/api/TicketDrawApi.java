package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * Draws a ticket (a coupon) for the stored user.
 */
public interface TicketDrawApi {
	/**
	 * The outcome reaches the listener; the uid is read from preferences.
	 */
	public void drawTicket(Context context, RequestListener listener);
}
