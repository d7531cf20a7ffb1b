package com.android.maintain.model.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.preference.PreferenceHelper;

import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xutils.x;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private ShopServer server;
    // The app's context as ApiRequest reads the session from it (xUtils keeps the first Application).
    private final Context context = x.app();

    @Before
    public void startServer() {
        server = ShopServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sends as the app does and runs the main looper until the reply (or its absence) is handed back. */
    static ApiResponse request(TreeMap<String, String> params, String endpoint) throws InterruptedException {
        final ApiResponse[] reply = new ApiResponse[1];
        final boolean[] done = new boolean[1];
        new ApiRequest(response -> {
            reply[0] = response;
            done[0] = true;
        }).requestJson(params, endpoint);
        for (int i = 0; i < 1000 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no callback from " + endpoint, done[0]);
        return reply[0];
    }

    private static TreeMap<String, String> params(String... keysAndValues) {
        TreeMap<String, String> params = new TreeMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void loginReplyIsReadAndTheSavedSessionSignsLaterRequests() throws Exception {
        assertTrue(request(params("phone", "13800138000", "type", "login"), "Public/send_code").isSuccess());
        ApiResponse login = request(params("phone", "13800138000", "code", server.sentCode("13800138000")), "Login/login_code");
        UserEntity user = login.getItem("list", new UserEntity());
        assertNotNull(user);
        assertEquals("1", user.getId());
        PreferenceHelper.getInstance().putString(context, "uid", user.getId());
        PreferenceHelper.getInstance().putString(context, "token", user.getToken());

        // ApiRequest adds user_token from the saved session wherever a uid is sent.
        String uid = PreferenceHelper.getInstance().getUid(context);
        ApiResponse profile = request(params("uid", uid, "method", "get"), "User/user_information");
        assertTrue(profile.getResult(), profile.isSuccess());
        assertEquals("13800138000", profile.getListString("phone"));

        PreferenceHelper.getInstance().putString(context, "token", "stale");
        ApiResponse refused = request(params("uid", uid, "method", "get"), "User/user_information");
        assertFalse(refused.isSuccess());
        assertFalse(refused.getResult().isEmpty());
    }

    @Test
    public void failedCodeCarriesTheServersMessage() throws Exception {
        ApiResponse response = request(params("phone", "13800138000", "code", "000000x"), "Login/login_code");
        assertFalse(response.isSuccess());
        assertEquals("400", response.getCode());
        assertFalse(response.getResult().isEmpty());
        assertNull(response.getItem("list", new UserEntity()));
    }

    @Test
    public void noReplyAtAllWhenTheServerIsGone() throws Exception {
        server.stop();
        assertNull(request(params("type", "all"), "Public/start_img"));
    }

    @Test
    public void lastPageComparesPagesAsNumbers() throws Exception {
        ApiResponse stores = request(params("city", "1324", "page", "1"), "Store/lists");
        assertTrue(stores.isSuccess());
        assertTrue(stores.isLastPage());
        assertFalse(new ApiResponse("{\"current_page\":\"9\",\"all_page\":\"10\"}").isLastPage());
        assertTrue(new ApiResponse("{\"current_page\":\"10\",\"all_page\":\"9\"}").isLastPage());
        assertFalse(new ApiResponse("{\"current_page\":\"1\"}").isLastPage());
    }
}
