/*
 * Gives the app's activities a shared frame. onCreate makes the status bar transparent, sets the
 * subclass layout, binds views and pushes the activity onto ActivityStack, and onDestroy removes
 * it and detaches the presenter. Title, side buttons and the message entry are found by fixed ids
 * in the subclass layout and cached on first use. On resume, the stored "jpush_msg" and uid decide
 * whether the unread dot shows, and resume and pause report the page to TCAgent by title or class
 * name.
 */
package com.android.maintain.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.maintain.R;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.ActivityStack;
import com.android.maintain.util.StatusBarUtils;
import com.android.maintain.view.activity.LoginActivity;
import com.android.maintain.view.activity.MsgListActivity;
import com.android.maintain.view.constom.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;

/**
 * T is the presenter type; subclasses create and assign presenter, and the base only detaches it.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Built on the first showLoading and then reused, so the dialog keeps the cancel listener
     * given on that first call.
     */
    private LoadingDialog loadingDialog;
    private TextView leftTitleView;
    private TextView rightTitleView;
    private TextView titleView;
    private ImageView msgPoint;
    private LinearLayout msgLayout;

    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(this);
        // The layout must be set before ButterKnife.bind, because bind looks up the bound views in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActivityStack.push(this);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The layout must contain R.id.base_title; otherwise the lookup yields null and setText
        // throws.
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.base_title);
        }
        titleView.setText(title);
    }

    public abstract int getLayoutId();

    @Override
    public void onClick(View v) {
    }

    /**
     * The image view is optional, but base_left_layout and base_left_tv must exist. Clicks on the
     * layout go to this activity's onClick, which subclasses override. Passing enabled as false
     * does not remove a listener set by an earlier call.
     */
    public void setLeftButton(int imgResId, CharSequence title, boolean enabled) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.base_left_layout);
        ImageView imageView = (ImageView) findViewById(R.id.base_left_img);
        if (null != imageView) {
            imageView.setImageResource(imgResId);
        }
        if (null == leftTitleView) {
            leftTitleView = (TextView) findViewById(R.id.base_left_tv);
        }
        leftTitleView.setText(title);
        if (enabled) {
            layout.setOnClickListener(this);
        }
    }

    public void setRightButton(int imgResId, CharSequence title, boolean enabled) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.base_right_layout);
        ImageView imageView = (ImageView) findViewById(R.id.base_right_img);
        if (null != imageView) {
            imageView.setImageResource(imgResId);
        }
        if (null == rightTitleView) {
            rightTitleView = (TextView) findViewById(R.id.base_right_tv);
        }
        rightTitleView.setText(title);
        if (enabled) {
            layout.setOnClickListener(this);
        }
    }

    public void setRightButtonRes(int imgResId, int titleResId, boolean enabled) {
        setRightButton(imgResId, getString(titleResId), enabled);
    }

    public void showLoading(DialogInterface.OnCancelListener listener) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, listener);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String msg = PreferenceHelper.getInstance().getString(this, "jpush_msg");
        String uid = PreferenceHelper.getInstance().getUid(this);
        // The dot shows only when there is both a pending push message and a non-empty uid; for
        // example, a stored message with an empty uid hides it.
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(uid)) {
            showMsgPoint();
            setUnreadState(View.VISIBLE);
        } else {
            hideMsgPoint();
            setUnreadState(View.INVISIBLE);
        }
        // onPause picks the name by the same rule, so page start and end match only if the title
        // text is unchanged between them.
        if (titleView != null) {
            TCAgent.onPageStart(this, titleView.getText().toString());
        } else {
            TCAgent.onPageStart(this, this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (titleView != null) {
            TCAgent.onPageEnd(this, titleView.getText().toString());
        } else {
            TCAgent.onPageEnd(this, this.getClass().getSimpleName());
        }
    }

    /**
     * Turns the dot and unread state on without reading the stored message.
     */
    public void showUnreadMessage() {
        showMsgPoint();
        setUnreadState(View.VISIBLE);
    }

    public abstract void setUnreadState(int visibility);

    /**
     * The listener is set again on every call and routes clicks to onMsgClicked. Calling this with
     * View.VISIBLE is what lets showMsgPoint and hideMsgPoint act at all.
     */
    protected void showMsgLayout(int visibility) {
        if (msgLayout == null) {
            msgLayout = (LinearLayout) findViewById(R.id.base_layout_msg);
        }
        msgLayout.setVisibility(visibility);
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMsgClicked();
            }
        });
    }

    /**
     * With no uid, the login screen slides up from the bottom. Otherwise the stored "jpush_msg" is
     * cleared, so the next onResume keeps the dot hidden, and the message list opens.
     */
    protected void onMsgClicked() {
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getUid(this))) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.login_in_from_bottom, R.anim.bottom_silent);
        } else {
            PreferenceHelper.getInstance().putString(this, "jpush_msg", "");
            Intent intent = new Intent(this, MsgListActivity.class);
            startActivity(intent);
            hideMsgPoint();
        }
    }

    protected void showMsgPoint() {
        // Does nothing until showMsgLayout has cached a visible message layout; the dot view is
        // looked up once and cached.
        if (msgLayout != null && msgLayout.getVisibility() == View.VISIBLE) {
            if (msgPoint == null) {
                msgPoint = (ImageView) findViewById(R.id.base_img_point);
            }
            msgPoint.setVisibility(View.VISIBLE);
        }
    }

    protected void hideMsgPoint() {
        if (msgLayout != null && msgLayout.getVisibility() == View.VISIBLE) {
            if (msgPoint == null) {
                msgPoint = (ImageView) findViewById(R.id.base_img_point);
            }
            msgPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
