package com.android.maintain.view.activity;

/**
 * Screen contract for the splash: AdPresenter hands it the start picture's address through downloadAd.
 */
public interface LauncherView extends AdView
{
}
