/*
 * Tracks live activities in one static list so code can ask whether the main screen is still open.
 * Callers add and remove each activity themselves; duplicates are kept, and remove drops one
 * matching entry.
 */
package com.lorvorio.hbo.tv.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 判断主页是否正在运行
     *
     * @return
     */
    public static boolean isMainActivityRunning() {
        // Matches by simple class name ignoring case, so a class named MainActivity counts
        // whatever its package is; each name checked is logged.
        if (activities.size() >= 1) {
            for (Activity activity : activities) {
                Logger.debug("ActivityCollector", activity.getClass().getSimpleName());
                if (activity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                    return true;
                }
            }
        }
        return false;
    }
}
