package com.android.maintain.util;

import android.app.Activity;

import com.android.maintain.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first: BaseActivity pushes each on create and removes it on destroy.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        // Removes the first equal entry; a screen that is not listed is ignored.
        activities.remove(activity);
    }

    /**
     * The newest open screen, or null when none is open.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishAllExceptMain() {
        // Walks a copy, so a remove during finish cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                // finish only asks the screen to close; it stays listed until its destroy removes
                // it.
                activity.finish();
            }
        }
    }
}
