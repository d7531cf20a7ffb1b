package com.android.maintain.view.activity;

/**
 * Screen contract for the splash: AdPresenter hands it the start picture's address through showMessage.
 */
public interface LauncherView extends MessageView
{
}
