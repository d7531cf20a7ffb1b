package com.android.maintain.model.api;

import android.content.Context;

import com.android.maintain.model.network.RequestListener;

/**
 * Loads the tickets of the stored user.
 */
public interface TicketApi {
	public void loadTicket(Context context, RequestListener listener);
}
