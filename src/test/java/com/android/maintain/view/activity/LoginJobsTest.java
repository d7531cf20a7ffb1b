/*
 * Drives the login screen through its own views: password login, a wrong password and a malformed
 * phone, flipping between the password and SMS pages, the SMS countdown and login, WeChat sign-in,
 * and how leaving the screen follows the close extra. The static helpers register a fresh account
 * on the test server, find a fragment of a given type in the login activity, and type into an
 * EditText; MineJobsTest reuses type. The tests check the toast, the result code, the session
 * stored in PreferenceHelper and the JPush alias.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.util.DigestUtil;
import com.android.maintain.view.fragment.FragmentMsgLogin;
import com.android.maintain.view.fragment.FragmentPwdLogin;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class LoginJobsTest extends ShopTestCase {
    /**
     * This number is registered anew in the tests; the SMS test logs in with PHONE instead and
     * lands on uid 1.
     */
    static final String NEW_PHONE = "13900139000";

    /** Registers NEW_PHONE with the password as the app sends it, without touching the session. */
    static UserEntity registerUser(ShopServer server, String pwd) {
        // Register needs the code the server sent for type reg, so send_code must come first;
        // server.sentCode then reads that code back.
        request("Public/send_code", "phone", NEW_PHONE, "type", "reg");
        return request("Login/register", "phone", NEW_PHONE, "name", "新车主", "pwd", DigestUtil.encrypt(pwd),
                "code", server.sentCode(NEW_PHONE)).getItem("list", new UserEntity());
    }

    /**
     * Returns the first attached fragment of the type. If there is none, it throws an
     * AssertionError naming the type, so the test fails plainly instead of with a
     * NullPointerException later.
     */
    static <T extends Fragment> T fragment(LoginActivity login, Class<T> type) {
        for (Fragment f : login.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * If the id is absent, findViewById returns null and setText throws a NullPointerException. A
     * view that is not an EditText throws a ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * An empty string means no session; the tests compare it with isEmpty.
     */
    private String uid() {
        return PreferenceHelper.getInstance().getUid(app);
    }

    @Test
    public void passwordLoginSavesTheSessionAndOpensTheMineTab() {
        registerUser(server, "secret1");
        // The alias is cleared first, so the later check shows that the login itself set it to the
        // new uid.
        JPushInterface.deleteAlias(app, 0);
        MainActivity main = start(MainActivity.class);
        // As a guest, tapping the mine tab starts LoginActivity rather than showing the tab; that
        // intent is kept so the result can be fed back to main.
        main.findViewById(R.id.bottom).findViewById(R.id.tv_mine).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = start(LoginActivity.class, toLogin);
        View form = fragment(login, FragmentPwdLogin.class).getView();
        type(form, R.id.edit_phone, NEW_PHONE);
        type(form, R.id.edit_pwd, "secret1");
        form.findViewById(R.id.tv_login).performClick();
        // Login goes to the server in the background, so the test waits for the screen to finish
        // before checking.
        waitUntil(login::isFinishing);

        // 200 is the result code the login screen sets on success.
        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertFalse(uid().isEmpty());
        assertEquals(NEW_PHONE, PreferenceHelper.getInstance().getString(app, "phone"));
        assertFalse(PreferenceHelper.getInstance().getToken(app).isEmpty());
        assertEquals(uid(), JPushInterface.getAlias());
        // Returning 200 to main for the original login intent makes it show the mine tab, which is
        // fragment index 4.
        shadowOf(main).receiveResult(toLogin, 200, null);
        idle();
        assertTrue(main.getFragmentManager().getFragments().get(4).isVisible());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndABadPhoneSendsNothing() {
        registerUser(server, "secret1");
        LoginActivity login = start(LoginActivity.class);
        View form = fragment(login, FragmentPwdLogin.class).getView();
        type(form, R.id.edit_phone, NEW_PHONE);
        type(form, R.id.edit_pwd, "secret2");
        form.findViewById(R.id.tv_login).performClick();
        // The toast carries the server's own message, not one of the app's string resources.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(uid().isEmpty());

        server.stop();  // a request now would end in the network error toast
        // Ten digits, one fewer than NEW_PHONE, so the app's local phone check rejects it and
        // shows error_phone before any request.
        type(form, R.id.edit_phone, "2390013900");
        form.findViewById(R.id.tv_login).performClick();
        settle();
        assertEquals(app.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardFlipsBetweenPasswordAndSmsLogin() {
        LoginActivity login = start(LoginActivity.class);
        FragmentPwdLogin pwd = fragment(login, FragmentPwdLogin.class);
        FragmentMsgLogin msg = fragment(login, FragmentMsgLogin.class);
        assertTrue(pwd.isVisible() && msg.isHidden());
        // Each page has its own tv_msg view that flips to the other page; idle lets the fragment
        // transaction run before visibility is checked.
        pwd.getView().findViewById(R.id.tv_msg).performClick();
        idle();
        assertTrue(msg.isVisible() && pwd.isHidden());
        msg.getView().findViewById(R.id.tv_msg).performClick();
        idle();
        assertTrue(pwd.isVisible() && msg.isHidden());

        // recreated (say, turned), the screen still holds one page of each
        LoginActivity turned = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        idle();
        assertEquals(2, turned.getFragmentManager().getFragments().size());
        assertTrue(fragment(turned, FragmentPwdLogin.class).isVisible());
    }

    @Test
    public void smsLoginCountsDownAndLogsInWithTheSentCode() {
        LoginActivity login = start(LoginActivity.class);
        View form = fragment(login, FragmentMsgLogin.class).getView();
        TextView send = form.findViewById(R.id.send_msg);
        type(form, R.id.edit_phone, PHONE);
        send.performClick();
        // The send button disables itself and starts its label countdown once the code request has
        // succeeded.
        waitUntil(() -> !send.isEnabled());
        assertEquals("60s后重发", send.getText().toString());
        assertEquals(app.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
        // Advancing 61 seconds runs past the 60-second countdown, after which the button is
        // enabled again with its send_msg label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals(app.getString(R.string.send_msg), send.getText().toString());

        type(form, R.id.edit_msg, server.sentCode(PHONE));
        form.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(200, shadowOf(login).getResultCode());
        // PHONE is the account with uid 1, which also carries sell id 1.
        assertEquals("1", uid());
        assertEquals("1", PreferenceHelper.getInstance().getSellId(app));
    }

    @Test
    public void weChatSignInOfAnUnboundAccountOpensBinding() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // No WeChat app is present yet, so the tap only toasts wx_install_notice and starts
        // nothing.
        login.findViewById(R.id.wx_login).performClick();
        assertEquals(app.getString(R.string.wx_install_notice), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        WeChatApp.install(app);
        login.findViewById(R.id.wx_login).performClick();
        // The request goes to the com.tencent.mm package with the snsapi_userinfo scope in the
        // SDK's sendauth extra.
        Intent toWeChat = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The answering activity finishes. The login screen must then close its dialog and start
        // nothing.
        assertTrue(WeChatApp.answerSignIn(app, null).isFinishing());  // the user cancels in WeChat
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.wx_login).performClick();
        // Consumes the WeChat intent from this second tap, so the next started activity is the
        // binding screen.
        shadowOf(login).getNextStartedActivity();
        assertTrue(WeChatApp.answerSignIn(app, "wx-code-1").isFinishing());
        // peek leaves the intent in place for getNextStartedActivity on the next line.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBinding = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingActivity.class.getName(), toBinding.getComponent().getClassName());
        // An account not yet bound is not logged in. BindingActivity gets the WeChat nickname, an
        // avatar URL on the test host and a union id, while login stays open with no uid.
        assertTrue(toBinding.getStringExtra("nickName").startsWith("微信用户"));
        assertTrue(toBinding.getStringExtra("imgUrl").startsWith(server.host()));
        assertFalse(toBinding.getStringExtra("unionId").isEmpty());
        assertFalse(login.isFinishing());
        assertTrue(uid().isEmpty());
    }

    @Test
    public void leavingLoginFollowsTheCloseExtra() {
        // Without the close extra, the back arrow only finishes the screen.
        LoginActivity plain = start(LoginActivity.class);
        plain.findViewById(R.id.login_back).performClick();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        // When close is set to "close", the back arrow also starts MainActivity.
        LoginActivity arrow = start(LoginActivity.class, new Intent().putExtra("close", "close"));
        arrow.findViewById(R.id.login_back).performClick();
        assertTrue(arrow.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(arrow).getNextStartedActivity().getComponent().getClassName());

        LoginActivity key = start(LoginActivity.class, new Intent().putExtra("close", "close"));
        // Both halves of a back press are sent. With close set, the key starts MainActivity with
        // the exit extra true and finishes login.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent toMain = shadowOf(key).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("exit", false));
        assertTrue(key.isFinishing());
    }
}
