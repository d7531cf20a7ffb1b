package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The blocking spinner shown while a request runs; backing out of it calls the given cancel listener.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, OnCancelListener listener) {
        super(context);
        // Without the title area the dialog is only the spinner.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Taps outside do not close it. Only back cancels it, which then calls the listener (none
        // when null).
        setCanceledOnTouchOutside(false);
        setOnCancelListener(listener);
    }
}
