package com.android.maintain.view.fragment;

import com.android.maintain.base.BaseView;

import java.io.File;

/**
 * Screen contract for the mine tab's avatar.
 */
public interface MineFragmentView extends BaseView
{
    /**
     * The picture just uploaded, shown from the local file.
     */
    void showAvatar(File file);

    /**
     * The avatar stored on the server, given by its address.
     */
    void showAvatar(String url);
}
