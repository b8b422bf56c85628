/*
 * Starts the given intent from the given activity, adding no flags and no checks.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
