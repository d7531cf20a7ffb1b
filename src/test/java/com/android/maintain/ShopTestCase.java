package com.android.maintain;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.maintain.model.entity.UserEntity;
import com.android.maintain.model.network.ApiRequest;
import com.android.maintain.model.network.ApiResponse;
import com.android.maintain.preference.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import shopserver.ShopServer;

/**
 * The host for job tests: the app as Robolectric runs it, pointed at a fresh shop stand-in for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    /** The seeded user: uid 1, seller of store 1. */
    protected static final String PHONE = "13800138000";

    /**
     * A new server for each test, so data written in one test never reaches the next.
     */
    protected ShopServer server;
    protected Application app;

    @Before
    public void startShop() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // xUtils keeps the first Application it was given, and each test has its own.
        Field field = x.Ext.class.getDeclaredField("app");
        field.setAccessible(true);
        // The field is static, so the target object is null.
        field.set(null, app);
        server = ShopServer.start();
    }

    @After
    public void stopShop() {
        server.stop();
    }

    /** Runs the main looper (replies come back on it) until the condition holds; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // 1000 rounds with at least 10 ms of sleep each give about 10 s before the assertion
        // fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** One round of the main looper, with a moment for the requests in flight. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Idled again after the sleep, so replies that arrived during it are handled now.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the requests in flight come back (half a second). */
    protected static void settle() {
        // 50 rounds of about 10 ms each.
        for (int i = 0; i < 50; i++) {
            idle();
        }
    }

    /** Sends as the app does and waits for the reply; null when there was none. */
    protected static ApiResponse request(String endpoint, String... keysAndValues) {
        // A TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> params = new TreeMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // One-element arrays let the callback lambda hand its results back.
        final ApiResponse[] reply = new ApiResponse[1];
        final boolean[] done = new boolean[1];
        new ApiRequest(response -> {
            reply[0] = response;
            done[0] = true;
        }).requestJson(params, endpoint);
        // The callback also runs with null when no reply came, and that ends the wait as well.
        waitUntil(() -> done[0]);
        return reply[0];
    }

    /** Logs the seeded user in by SMS code and keeps the session as LoginActivity does. */
    protected UserEntity login() {
        // Asking first makes the server hold a code for this phone, which sentCode reads back.
        request("Public/send_code", "phone", PHONE, "type", "login");
        UserEntity user = request("Login/login_code", "phone", PHONE, "code", server.sentCode(PHONE))
                .getItem("list", new UserEntity());
        assertNotNull(user);
        // These are the keys later requests read, so uid and token sign them.
        PreferenceHelper.getInstance().putString(app, "uid", user.getId());
        PreferenceHelper.getInstance().putString(app, "phone", user.getPhone());
        PreferenceHelper.getInstance().putString(app, "token", user.getToken());
        PreferenceHelper.getInstance().putString(app, "sell_id", user.getSid());
        return user;
    }

    /** Starts a screen as Android would, with the given intent's extras, and lets its first requests come back. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass replaces any component in the given intent, and the caller's intent object
        // changes too.
        T activity = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }
}
