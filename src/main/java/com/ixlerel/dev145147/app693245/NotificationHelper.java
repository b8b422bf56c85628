package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Static holder for the notification handler and the preference listener. init must run before any
 * notification is opened, because the handler uses appContext.
 */
public final class NotificationHelper {

    private static Context appContext;
    /**
     * Kept in a static field because SharedPreferences holds change listeners only weakly, so a
     * local listener would be collected.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private static final com.onesignal.bn.k notificationHandler = new com.onesignal.bn.k() {
        @Override
        public final void a(com.onesignal.av result) {
            if (result.a != null && result.a.d != null) {
                String url = result.a.d.k;
                if (url != null && !url.isEmpty()) {
                    // The prefix also matches https; the link opens in an external viewer as a
                    // fresh task, which clears whatever was in that task.
                    if (url.startsWith("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(i);
                        return;
                    }
                    if (url.startsWith("andromo://")) {
                        String[] tags = url.split("://", -1);
                        String path = resolveActivityClass(appContext, tags[1]);
                        try {
                            Class<Activity> activityClass = Activity.class;
                            Class<?> clazz = appContext.getClassLoader().loadClass(path);
                            if (activityClass.isAssignableFrom(clazz)) {
                                Intent i = new Intent(appContext, clazz);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(i);
                                return;
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            if (!result.a.a) { // bring main app activity by package name
                Intent i = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(i);
                }
            }
        }
    };

    /**
     * Compares case-insensitively against the activity names in the resource array. Returns the
     * package-qualified name, or an empty string when nothing matches.
     */
    static String resolveActivityClass(Context context, final String name) {
        int[] activity_arrays = {
                R.array.activity_000_classes
        };
        // The loop bound must match the last index of activity_arrays.
        for (int cntr = 0; cntr <= 0; ++cntr) {
            int activity_array = activity_arrays[cntr];
            for (String activity_path : context.getResources().getStringArray(activity_array)) {
                if (activity_path.equalsIgnoreCase(name)) {
                    return context.getPackageName() + "." + activity_path;
                }
            }
        }
        return "";
    }

    public static void init(Context context) {
        appContext = context;
        com.onesignal.bn.b bld = com.onesignal.bn.b(context);
        bld.b = notificationHandler;
        int displayOption = com.onesignal.bn.m.c;
        bld.i = false;
        bld.j = displayOption;
        bld.g = true;
        com.onesignal.bn.a(bld);
        // Apply the current notification settings and follow later changes.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        applyPreferences(prefs);
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                applyPreferences(sharedPreferences);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Missing keys default to true, so a fresh install gets notifications with sound and
     * vibration.
     */
    private static void applyPreferences(SharedPreferences sharedPreferences) {
        // get preference values into separate variables
        // Default values are used if preferences are not found.
        boolean notificationEnabled = sharedPreferences.getBoolean("notification_enabled", true);
        boolean notificationSound = sharedPreferences.getBoolean("notification_sound", true);
        boolean notificationVibrate = sharedPreferences.getBoolean("notification_vibrate", true);
        com.onesignal.bn.c(notificationEnabled);
        com.onesignal.bn.b(notificationSound);
        com.onesignal.bn.a(notificationVibrate);
    }
}
