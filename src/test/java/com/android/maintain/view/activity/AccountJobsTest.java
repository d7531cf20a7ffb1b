/*
 * Drives the account screens end to end: WeChat sign-in followed by binding a phone, registration,
 * refusal of a taken phone or a short password, and password reset. Each test starts activities,
 * fills their forms with the shared type helper, taps buttons and waits for a screen to finish. It
 * then checks the result code, the next started screen, the stored preferences and what the server
 * reports. A child's result is handed to the login screen by hand through receiveResult, and the
 * test then checks that login closes itself.
 */
package com.android.maintain.view.activity;

import static com.android.maintain.view.activity.LoginJobsTest.NEW_PHONE;
import static com.android.maintain.view.activity.LoginJobsTest.fragment;
import static com.android.maintain.view.activity.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.fragment.FragmentPwdLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends ShopTestCase {

    /**
     * Reads a stored string preference for the test application, so a test can check what a screen
     * saved.
     */
    private String pref(String key) {
        return PreferenceHelper.getInstance().getString(app, key);
    }

    /** Signs in with WeChat from the login screen and returns the screen it starts next. */
    private Intent weChatSignIn(LoginActivity login, String code) {
        login.findViewById(R.id.wx_login).performClick();
        // The activity started by the WeChat button is taken off the queue here, so the later
        // getNextStartedActivity returns only what the login screen starts after the answer
        // arrives.
        shadowOf(login).getNextStartedActivity();
        WeChatApp.answerSignIn(app, code);
        // The wait ends on either outcome: a bound account makes login finish, while an unbound
        // one makes login start another screen, the binding screen in the first test.
        waitUntil(() -> login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Asks for a code on the screen and types the one the stand-in sent. */
    private void sendCode(Activity screen, String phone) {
        View send = screen.findViewById(R.id.tv_msg);
        send.performClick();
        // The send button disables itself once the code request is under way; waiting for that
        // keeps sentCode(phone) from being read before the server has issued a code.
        waitUntil(() -> !send.isEnabled());
        type(screen.getWindow().getDecorView(), R.id.edit_msg, server.sentCode(phone));
    }

    @Test
    public void bindingAPhoneAfterWeChatSignsInAndClosesLogin() throws Exception {
        WeChatApp.install(app);
        LoginActivity login = start(LoginActivity.class);
        // A WeChat code with no bound account leads to the binding screen. Its intent is kept so
        // it can be paired with the result handed back to login further down.
        Intent toBinding = weChatSignIn(login, "wx-code-2");
        BindingActivity binding = start(BindingActivity.class, toBinding);
        View form = binding.getWindow().getDecorView();
        type(form, R.id.edit_phone, NEW_PHONE);
        sendCode(binding, NEW_PHONE);
        type(form, R.id.edit_pwd, "secret1");
        form.findViewById(R.id.tv_login).performClick();
        waitUntil(binding::isFinishing);

        // The binding screen finishes with result code 20001 and opens MineActivity; the same code
        // is passed to the login screen below.
        assertEquals(20001, shadowOf(binding).getResultCode());
        assertEquals(MineActivity.class.getName(), shadowOf(binding).getNextStartedActivity().getComponent().getClassName());
        String uid = PreferenceHelper.getInstance().getUid(app);
        assertFalse(uid.isEmpty());
        assertEquals(NEW_PHONE, pref("phone"));
        // receiveResult delivers the binding result to the login screen as onActivityResult would;
        // the assertion that follows shows that login finishes on code 20001.
        shadowOf(login).receiveResult(toBinding, 20001, null);
        assertTrue(login.isFinishing());

        // the bound WeChat account now signs straight in, with the avatar WeChat gave
        PreferenceHelper.getInstance().putString(app, "uid", "");
        LoginActivity again = start(LoginActivity.class);
        weChatSignIn(again, "wx-code-2");
        assertTrue(again.isFinishing());
        // Result code 200, not 20001, marks the direct sign-in path, which has no binding step.
        assertEquals(200, shadowOf(again).getResultCode());
        assertEquals(uid, PreferenceHelper.getInstance().getUid(app));
        // The avatar the binding screen was given in its imgUrl extra must be the one the server
        // stores for that uid.
        assertEquals(toBinding.getStringExtra("imgUrl"), request("User/user_information", "uid", uid, "method", "get")
                .getListString("avatar"));
    }

    @Test
    public void registeringOpensTheProfileAndClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        // The register link sits in the password-login fragment, not on the activity, so it is
        // found through that fragment's view.
        fragment(login, FragmentPwdLogin.class).getView().findViewById(R.id.tv_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = start(RegisterActivity.class, toRegister);
        View form = register.getWindow().getDecorView();
        type(form, R.id.edit_phone, NEW_PHONE);
        sendCode(register, NEW_PHONE);
        type(form, R.id.edit_name, "新车主");
        type(form, R.id.edit_pwd, "secret1");
        form.findViewById(R.id.tv_register).performClick();
        waitUntil(register::isFinishing);

        assertEquals(20001, shadowOf(register).getResultCode());
        assertEquals(MineActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NEW_PHONE, pref("phone"));
        // A successful registration stores a non-empty token as well as the phone.
        assertFalse(PreferenceHelper.getInstance().getToken(app).isEmpty());
        shadowOf(login).receiveResult(toRegister, 20001, null);
        assertTrue(login.isFinishing());
        // The name typed on the form is read back from the server profile of the stored uid.
        assertEquals("新车主", request("User/user_information", "uid", PreferenceHelper.getInstance().getUid(app),
                "method", "get").getListString("name"));
    }

    @Test
    public void registerRefusesAUsedPhoneAndAShortPassword() {
        RegisterActivity register = start(RegisterActivity.class);
        View form = register.getWindow().getDecorView();
        // PHONE is already registered, so asking for a code shows the refusal toast and leaves the
        // send button enabled for another try.
        type(form, R.id.edit_phone, PHONE);
        form.findViewById(R.id.tv_msg).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.findViewById(R.id.tv_msg).isEnabled());

        type(form, R.id.edit_phone, NEW_PHONE);
        type(form, R.id.edit_name, "新车主");
        type(form, R.id.edit_msg, "123456");
        // Five characters is below the password minimum. The check runs on the click itself, so
        // the toast is compared at once, with no wait.
        type(form, R.id.edit_pwd, "12345");
        form.findViewById(R.id.tv_register).performClick();
        assertEquals(app.getString(R.string.hint_pwd_label), ShadowToast.getTextOfLatestToast());
        // settle lets any pending work run, so the following assertion proves the screen really
        // stays open.
        settle();
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordSignsOutAndOnlyTheNewPasswordWorks() {
        // The user is registered directly on the server and the session is stored in preferences,
        // so the reset screen opens as if this user were signed in.
        UserEntity user = LoginJobsTest.registerUser(server, "secret1");
        PreferenceHelper.getInstance().putString(app, "uid", user.getId());
        PreferenceHelper.getInstance().putString(app, "token", user.getToken());
        PreferenceHelper.getInstance().putString(app, "phone", user.getPhone());
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        View form = reset.getWindow().getDecorView();
        // The reset screen fills its phone field from the stored session, which is why it shows
        // NEW_PHONE.
        assertEquals(NEW_PHONE, ((android.widget.TextView) form.findViewById(R.id.edit_phone)).getText().toString());
        sendCode(reset, NEW_PHONE);
        type(form, R.id.edit_new_pwd, "newpass1");
        // Two different passwords are refused with a toast when tapped, before any request is
        // made.
        type(form, R.id.edit_pwd, "newpass2");
        form.findViewById(R.id.tv_login).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_pwd, "newpass1");
        form.findViewById(R.id.tv_login).performClick();
        waitUntil(reset::isFinishing);

        assertEquals(app.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        // A successful reset clears both uid and token, which signs the user out.
        assertTrue(PreferenceHelper.getInstance().getUid(app).isEmpty());
        assertTrue(PreferenceHelper.getInstance().getToken(app).isEmpty());
        Intent toLogin = shadowOf(reset).getNextStartedActivity();
        // The login screen opened after the reset carries a close extra whose value is also close.
        assertEquals("close", toLogin.getStringExtra("close"));
        LoginActivity login = start(LoginActivity.class, toLogin);
        View pwdForm = fragment(login, FragmentPwdLogin.class).getView();
        type(pwdForm, R.id.edit_pwd, "secret1");
        pwdForm.findViewById(R.id.tv_login).performClick();
        // Signing in with the old password gets the server's error toast; only the new one
        // finishes login with the same uid.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pwdForm, R.id.edit_pwd, "newpass1");
        pwdForm.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(user.getId(), PreferenceHelper.getInstance().getUid(app));
    }
}
