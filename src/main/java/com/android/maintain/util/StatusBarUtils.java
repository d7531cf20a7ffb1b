/*
 * Detects MIUI and Meizu devices and adjusts the status bar: transparent background, content laid
 * out behind the bar, and dark or light icons. MIUI is recognised from build properties, and Meizu
 * from a hasSmartBar method on Build. The vendor icon settings are applied by reflection on hidden
 * fields and methods, and those setters catch any exception and only print it, so on other devices
 * they change nothing. setStatusBarTransparent combines these pieces, and getStatusBarHeight
 * supplies the bar's height in pixels.
 */
package com.android.maintain.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * Returns true when any of the three MIUI build properties is present; an IOException while
     * reading the properties leaves the result false.
     */
    public static boolean isMiuiRom() {
        boolean isMiuiRom = false;
        try {
            BuildProp prop = BuildProp.newInstance();//手机属性
            String miuiVersion = prop.getProperty("ro.miui.ui.version.code", null);
            String miuiVerName = prop.getProperty("ro.miui.ui.version.name", null);
            String miuiInternalStorage = prop.getProperty("ro.miui.internal.storage", null);

            if (miuiVersion != null || miuiVerName != null || miuiInternalStorage != null) {
                isMiuiRom = true;
            }

        } catch (IOException e) {
        }
        return isMiuiRom;
    }

    /**
     * 是否有魅族底部系统栏
     */
    public static boolean hasSmartBar() {
        try {
            // getMethod throws rather than returning null, so the result is true exactly when
            // Build has a public hasSmartBar method.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * 设置透明状态栏，并处理小米和魅族的状态栏图标颜色
     */
    public static void setStatusBarTransparent(Activity activity) {
        // A null activity is ignored. Below KitKat the window flags are left alone, but the vendor
        // icon check below still runs.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES
                .LOLLIPOP) {
            // From KitKat up to, but not including, Lollipop, only the translucent status flag is
            // used.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later clear the translucent flag instead, lay content out under the
            // bar, request dark icons and paint the bar fully transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                    .SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //小米和魅族的状态栏文字颜色需要处理
        if (isMiuiRom()) {
            // MIUI takes precedence: the Meizu check runs only when no MIUI property was found,
            // and both paths request dark icons.
            setMiuiWindowDarkMode(activity.getWindow(), true);
        } else {
            if (hasSmartBar()) {
                setMeizuStatusBarDarkIcon(activity.getWindow(), true);
            }
        }


    }

    /**
     * Runs from Android M only. It makes the bar transparent and lays content under it;
     * setSystemUiVisibility replaces all flags, which drops the light status bar flag. On MIUI,
     * the vendor dark mode is also switched off so the icons turn light.
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isMiuiRom()) {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                setMiuiStatusBarDarkMode(false, activity);
            } else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


            }
        }
    }

    /**
     * 修改小米手机顶部状态栏文字颜色
     *
     * @param darkmode :true为黑色，false为白色
     */
    public static void setMiuiStatusBarDarkMode(boolean darkmode, Activity activity) {
        // Reads the MIUI dark mode bit from the hidden layout params class, then calls
        // setExtraFlags with that bit as the mask. Passing the bit sets it, passing 0 clears it,
        // and other extra flags stay unchanged.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改小米手机顶部状态栏文字颜色
     *
     * @param darkmode :true为黑色，false为白色
     */
    public static void setMiuiWindowDarkMode(Window window, boolean darkmode) {
        // Same steps as setMiuiStatusBarDarkMode, but applied to a Window passed in directly.
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            setExtraFlags.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMeizuStatusBarDarkIcon(Window window, boolean darkIcon) {
        // Reads the dark-icon bit and this window's meizuFlags, sets or clears the bit, then
        // writes the attributes back with setAttributes so the window applies them. For example,
        // flags 0b0100 with bit 0b0001 become 0b0101 when darkIcon is true.
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField
                    ("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);

            // getInt(null) works because the dark-icon flag is a static field, while meizuFlags is
            // read from this window's own params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);

            if (darkIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }

            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);

            darkFlag.setAccessible(false);
            meizuFlags.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension; a size of zero or less falls back
        // to 24 dp converted to pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        height = resources.getDimensionPixelSize(resourceId);
        if (height <= 0) {
            height = CommonUtil.dpToPx(24.0F, context);
        }
        return height;
    }
}
