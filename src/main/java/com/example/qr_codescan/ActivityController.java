/*
 * Keeps one static, app-wide list of activities in the order they were added. Callers must pair
 * addActivity with removeActivity themselves.
 */
package com.example.qr_codescan;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityController {
    private static List<Activity> mListActivitys = new ArrayList<>();

    public static int getActivityCounts() {
        return mListActivitys.size();
    }
    public static void addActivity(Activity act) {
        mListActivitys.add(act);
    }

    public static void removeActivity(Activity act) {
        mListActivitys.remove(act);
    }
    public static Activity getLastActivity() {
        // Returns null on an empty list instead of throwing.
        return mListActivitys.size() > 0 ? mListActivitys.get(mListActivitys.size() - 1) : null;
    }


    public static void clearAllActivity() {
        // Finishes each listed activity that is not already finishing, but leaves it in the list.
        for (Activity activity : mListActivitys) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
