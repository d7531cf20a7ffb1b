package com.android.maintain.view.constom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's form input field; layouts give it the usual EditText attributes (hint, inputType...).
 */
@SuppressLint("AppCompatCustomView")
public class MultiEditTextView extends EditText {

    public MultiEditTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, so the XML attributes reach EditText.
     */
    public MultiEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
