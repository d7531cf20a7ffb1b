/*
 * Tests the mine tab and the screens it opens: each entry's target screen, logging out, setting
 * the avatar from the gallery or camera, a failed upload, editing and saving the profile, sharing
 * the invite page through WeChat, and the about screen. mineTab builds MainActivity through a
 * controller kept in a field, so tests can later pause and resume it and read the activities it
 * started. shownColour draws whatever Glide put into an ImageView, so tests can wait for the
 * avatar to turn red. Server state is read back with request after each action.
 */
package com.android.maintain.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.maintain.R;
import com.android.maintain.ShopTestCase;
import com.android.maintain.preference.PreferenceHelper;
import com.android.maintain.view.fragment.NaMineFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap, Canvas and PNG or JPEG encoding produce real pixels; shownColour
 * and the red test pictures depend on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineJobsTest extends ShopTestCase {
    /**
     * Kept so a test can pause and resume the same activity and read what it started.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen with the mine tab shown. */
    private View mineTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        // settle lets start-up requests finish first. While logged in, the tap then shows fragment
        // index 4 instead of opening login.
        main.findViewById(R.id.bottom).findViewById(R.id.tv_mine).performClick();
        idle();
        NaMineFragment mine = (NaMineFragment) main.getFragmentManager().getFragments().get(4);
        assertTrue(mine.isVisible());
        return mine.getView();
    }

    private String opened(View tab, int id) {
        tab.findViewById(id).performClick();
        // Consumes the started intent, so each call sees only the activity its own tap started.
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The centre colour of the picture Glide has put in the view (cross-fading in from the placeholder), or 0. */
    static int shownColour(ImageView view) {
        Drawable shown = view.getDrawable();
        // During Glide's cross-fade, layer 1 of the TransitionDrawable is the loaded picture and
        // layer 0 the placeholder.
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // A placeholder alone, or no drawable at all, counts as nothing loaded and returns 0.
        if (!(shown instanceof GlideDrawable)) {
            return 0;
        }
        // The drawable is drawn into a 72 by 72 bitmap, and the centre pixel at (36, 36) stands
        // for the picture's colour.
        Bitmap bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 72, 72);
        shown.draw(new Canvas(bitmap));
        int colour = bitmap.getPixel(36, 36);
        // JPEG and scaling shift pure red slightly, so near-red is reported as exactly Color.RED:
        // red 254, green 1, blue 0 passes (254 > 240, 1 < 16, 0 < 16). Any other colour is
        // returned as drawn.
        return Color.red(colour) > 240 && Color.green(colour) < 16 && Color.blue(colour) < 16 ? Color.RED : colour;
    }

    private String avatarOnServer() {
        // The avatar URL the server holds for uid 1, used to see whether an upload has landed.
        return request("User/user_information", "uid", "1", "method", "get").getListString("avatar");
    }

    @Test
    public void theMineTabShowsTheAvatarAndEachEntryOpensItsScreen() {
        login();
        View tab = mineTab();
        ImageView head = tab.findViewById(R.id.head_img);
        // Waits until Glide has put a loaded picture, not just the placeholder, into the avatar
        // view.
        waitUntil(() -> shownColour(head) != 0);
        // Both seller entries are visible at first; below they disappear once sell_id is cleared.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_shop_order).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_goods).getVisibility());
        assertEquals(MsgListActivity.class.getName(), opened(tab, R.id.layout_message));
        assertEquals(MineActivity.class.getName(), opened(tab, R.id.tv_mine));
        assertEquals(OrderListActivity.class.getName(), opened(tab, R.id.tv_order));
        assertEquals(VehicleListActivity.class.getName(), opened(tab, R.id.tv_vehicle));
        assertEquals(ShopOrderListActivity.class.getName(), opened(tab, R.id.tv_shop_order));
        assertEquals(ShopListActivity.class.getName(), opened(tab, R.id.tv_goods));
        assertEquals(LocationListActivity.class.getName(), opened(tab, R.id.tv_address));
        assertEquals(PreferentialActivity.class.getName(), opened(tab, R.id.tv_preferential));
        assertEquals(InviteActivity.class.getName(), opened(tab, R.id.tv_invite));
        assertEquals(ResetPwdActivity.class.getName(), opened(tab, R.id.tv_reset));
        assertEquals(AboutActivity.class.getName(), opened(tab, R.id.tv_about));

        // not a seller (any more): the seller entries go on the next resume
        PreferenceHelper.getInstance().putString(app, "sell_id", "");
        // The pause and resume rerun the tab's resume code, which reads sell_id again and hides
        // the entries and their divider.
        controller.pause().resume();
        assertEquals(View.GONE, tab.findViewById(R.id.tv_shop_order).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_goods).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.view_shop).getVisibility());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensLogin() {
        login();
        String token = PreferenceHelper.getInstance().getToken(app);
        View tab = mineTab();
        tab.findViewById(R.id.tv_login_out).performClick();
        // Logging out first asks for confirmation with the login_out_use message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_out_use), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Login is started with close set, so, as LoginJobsTest shows, its back action leads to
        // the main screen.
        Intent toLogin = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("close", toLogin.getStringExtra("close"));
        assertTrue(PreferenceHelper.getInstance().getUid(app).isEmpty());
        assertTrue(PreferenceHelper.getInstance().getToken(app).isEmpty());
        assertTrue(PreferenceHelper.getInstance().getSellId(app).isEmpty());
        // The JPush alias goes along with the uid, token and sell id preferences.
        assertNull(JPushInterface.getAlias());
        // the server has ended the old session too
        PreferenceHelper.getInstance().putString(app, "token", token);
        waitUntil(() -> !request("User/user_information", "uid", "1", "method", "get").isSuccess());
    }

    /** Picks a red picture from the gallery through the mine tab's photo dialog. */
    private void pickRedPicture(View tab) throws Exception {
        // Granted first, so choosing the gallery is not held up by a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tab.findViewById(R.id.layout_img).performClick();
        // In the photo dialog, tv_location is the gallery choice, as the ACTION_GET_CONTENT check
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 200 by 100 pure red PNG in the cache directory plays the file the user picked.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file's uri to the pick request makes the mine tab upload
        // that picture.
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        login();
        String before = avatarOnServer();
        View tab = mineTab();
        pickRedPicture(tab);
        // The upload runs in the background, so the server's avatar URL is polled until it
        // changes; new avatars sit under avatar/1_ on the test host.
        waitUntil(() -> !avatarOnServer().equals(before));
        assertTrue(avatarOnServer().startsWith(server.host() + "avatar/1_"));
        ImageView head = tab.findViewById(R.id.head_img);
        waitUntil(() -> shownColour(head) == Color.RED);
        // the tab reloads the avatar from its new address when it comes back
        Drawable fromFile = head.getDrawable();
        controller.pause().resume();
        waitUntil(() -> head.getDrawable() != fromFile && shownColour(head) == Color.RED);
    }

    @Test
    public void aCameraPictureBecomesTheAvatar() throws Exception {
        login();
        String before = avatarOnServer();
        View tab = mineTab();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        tab.findViewById(R.id.layout_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pz).performClick();
        // tv_pz is the camera choice, giving an ACTION_IMAGE_CAPTURE request.
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes its picture to the uri it was handed
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(controller.get()).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(() -> !avatarOnServer().equals(before));
        assertTrue(avatarOnServer().startsWith(server.host() + "avatar/1_"));
    }

    @Test
    public void aFailedUploadSaysSoAndKeepsTheAvatar() throws Exception {
        login();
        String before = avatarOnServer();
        pickRedPicture(mineTab());
        // the token request is on its way; the upload host then can't be reached
        int closedPort;
        // Port 0 binds any free port. Closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Switching maintain.host to the closed port makes the upload fail once the token answer
        // arrives.
        System.setProperty("maintain.host", "http://127.0.0.1:" + closedPort + "/");
        try {
            waitUntil(() -> app.getString(R.string.up_photo_fail).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("maintain.host", server.host());
        }
        // After the failed upload, the server still holds the old avatar.
        assertEquals(before, avatarOnServer());
    }

    /** The first ListView under a view. */
    private static ListView listIn(View view) {
        // Searches depth first in child order and returns the first ListView found, or null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileIsLoadedEditedAndSaved() {
        login();
        MineActivity profile = start(MineActivity.class);
        // The profile is filled from the server for the logged-in account: phone, name, age 30,
        // and the male option shown in text_blue.
        assertEquals(PHONE, text(profile, R.id.edit_phone));
        assertEquals("演示车主", text(profile, R.id.edit_name));
        assertEquals("30", text(profile, R.id.tv_age));
        assertEquals(app.getColor(R.color.text_blue), ((TextView) profile.findViewById(R.id.tv_boy)).getCurrentTextColor());

        profile.findViewById(R.id.tv_girl).performClick();
        profile.findViewById(R.id.layout_age).performClick();
        // The age list starts at 18, so position 25 - 18 = 7 picks age 25, which the reload below
        // reads back.
        shadowOf(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(25 - 18);
        LoginJobsTest.type(profile.getWindow().getDecorView(), R.id.edit_nickname, "王小明");
        LoginJobsTest.type(profile.getWindow().getDecorView(), R.id.edit_name, "小王");
        // Saving without an ID card number is refused with card_hint, and the screen stays open.
        profile.findViewById(R.id.tv_next).performClick();
        assertEquals(app.getString(R.string.card_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
        LoginJobsTest.type(profile.getWindow().getDecorView(), R.id.edit_card, "330106199001011234");
        profile.findViewById(R.id.tv_next).performClick();
        waitUntil(profile::isFinishing);

        // A fresh MineActivity loads from the server again, so matching fields prove the edits
        // were saved; the female option is now in text_red.
        MineActivity again = start(MineActivity.class);
        assertEquals("王小明", text(again, R.id.edit_nickname));
        assertEquals("小王", text(again, R.id.edit_name));
        assertEquals("25", text(again, R.id.tv_age));
        assertEquals("330106199001011234", text(again, R.id.edit_card));
        assertEquals(app.getColor(R.color.text_red), ((TextView) again.findViewById(R.id.tv_girl)).getCurrentTextColor());
    }

    @Test
    public void inviteShowsThePictureAndSharesThePageThroughWeChat() throws Exception {
        login();
        InviteActivity invite = start(InviteActivity.class);
        // No WeChat app is installed yet, so opening the invite screen toasts wx_install_notice.
        assertEquals(app.getString(R.string.wx_install_notice), ShadowToast.getTextOfLatestToast());
        ImageView picture = (ImageView) invite.findViewById(R.id.img);
        waitUntil(() -> picture.getDrawable() != null);
        // The invite picture's URL is also stored under share_pic.
        assertEquals(server.host() + "img/invite_1.png", PreferenceHelper.getInstance().getString(app, "share_pic"));

        WeChatApp.install(app);
        // With WeChat installed, the right title button opens the share sheet; tv_moment shares to
        // the timeline.
        invite.findViewById(R.id.base_right_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tv_moment).performClick();
        Intent toWeChat = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The shared page is uid 1's invite page on the test host, and the scene extra is
        // WXSceneTimeline.
        assertEquals(server.host() + "invite/1", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void aboutShowsTheVersionName() {
        // The about screen shows the version name 1.0 behind its label prefix.
        assertEquals("版本号1.0", text(start(AboutActivity.class), R.id.tv_version));
    }
}
