package com.android.maintain.view.constom;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's confirm dialog: a message with negative / positive (or one neutral) button, built and
 * shown through AlertDialog.Builder (setMessage, setNegativeButton, setPositiveButton,
 * setNeutralButton, show).
 */
public class MyAlertDialog extends AlertDialog.Builder {

    /**
     * This is a builder, not a dialog. Each show() builds and shows a new AlertDialog.
     */
    public MyAlertDialog(Context context) {
        super(context);
    }
}
