/*
 * Callback pair reporting which tab position became selected or unselected.
 */
package com.android.maintain.view.constom.tablayout.listener;

/**
 * Tab选中监听
 */
public interface TabSelectListener {
    void onTabSelected(int position);
    void onTabUnselected(int position);
}
