/*
 * Bottom-anchored, full-width input dialog for writing a comment or a reply. setReplyTarget
 * records which comment is being answered and puts the nickname in the hint. show opens the soft
 * keyboard, and the commit button dismisses the dialog and hands the typed text and reply id to
 * the listener. Dismissing by any route toggles the keyboard again and clears focus.
 */
package com.android.maintain.view.constom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.maintain.R;

public class CommentDialog extends Dialog {
    private TextView commitView;
    private EditText editText;
    private CommentListener listener;

    /**
     * Stays 0 until setReplyTarget is called, and that is the value the listener receives for a
     * plain comment.
     */
    private long replyId = 0;

    public void setReplyTarget(long replyId, String nickname) {
        this.replyId = replyId;
        // The comment_user string is a format pattern that takes the nickname as its single
        // argument.
        editText.setHint(String.format(getContext().getString(R.string.comment_user), nickname));
    }

    @Override
    public void show() {
        // After the dialog is shown, the keyboard is forced open with toggleSoftInput, which flips
        // its state; the dismiss listener toggles it once more when the dialog closes.
        super.show();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // These window settings run after super.onCreate and place the dialog at the bottom edge,
        // at full width and content height, with the pop animation.
        window.setWindowAnimations(R.style.pop_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    public CommentDialog(Context context) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_comment);
        setCanceledOnTouchOutside(true);
        editText = findViewById(R.id.edit_text);
        commitView = findViewById(R.id.tv_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the text is passed on even when
                // it is empty.
                dismiss();
                if (listener != null) {
                    listener.onCommentSubmit(editText.getText().toString(), replyId);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED, 0);
                editText.clearFocus();
            }
        });
    }

    /**
     * Without a listener, the commit button only closes the dialog.
     */
    public void setCommentListener(CommentListener listener) {
        this.listener = listener;
    }

    public interface CommentListener {
        void onCommentSubmit(String msg, long replyId);
    }
}
