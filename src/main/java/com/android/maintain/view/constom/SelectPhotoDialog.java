/*
 * Bottom-anchored dialog with two source buttons and a cancel button. The two source buttons
 * report 0 or 1 to a listener, together with the dialog itself. Unlike cancel, those two buttons
 * do not dismiss the dialog, so the listener decides whether and when to close it. With no
 * listener set, taps on them do nothing.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.maintain.R;

/**
 * 拍照/从相册选取 弹窗
 *
 */
public class SelectPhotoDialog extends Dialog {
    private TextView photoButton;
    private TextView albumButton;
    private TextView cancelButton;
    /**
     * Null until setListener is called, and the click handlers check for that.
     */
    private OnPhotoSelectListener listener;

    public SelectPhotoDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_selected_photo);
        photoButton = (TextView) findViewById(R.id.tv_pz);
        albumButton = (TextView) findViewById(R.id.tv_location);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // No dismiss here, which differs from the cancel button. The dialog instance is passed so
        // the receiver can close it.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(listener != null) {
                   listener.onPhotoSelected(0, SelectPhotoDialog.this);
               }
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onPhotoSelected(1, SelectPhotoDialog.this);
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Can be set or replaced at any time before a tap, because each handler reads the field when
     * it fires.
     */
    public void setListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }

    /**
     * photoSource is 0 for the tv_pz button and 1 for the tv_location button, and dialog is the
     * instance that raised the callback.
     */
    public interface OnPhotoSelectListener {

        /**
         * @param photoSource 0：tv_pz 按钮； 1：tv_location 按钮
         */
        public void onPhotoSelected(int photoSource, Dialog dialog);
    }
}
