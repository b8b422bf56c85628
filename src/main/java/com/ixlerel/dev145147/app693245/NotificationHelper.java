package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class NotificationHelper {

    /**
     * Set by init and read by the handler for each result; it stays null until init runs.
     */
    private static Context appContext;
    /**
     * Kept in a static field because SharedPreferences holds its change listeners only weakly;
     * without this strong reference the listener could be garbage-collected and stop applying
     * settings.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private static final com.onesignal.bn.k notificationHandler = new com.onesignal.bn.k() {
        @Override
        public final void a(com.onesignal.av result) {
            // The link branches run only when the nested result data exists; when either part is
            // missing, control drops to the launcher fallback below.
            if (result.a != null && result.a.d != null) {
                String url = result.a.d.k;
                if (url != null && !url.isEmpty()) {
                    // Any string that starts with http, https included, opens with ACTION_VIEW.
                    // NEW_TASK lets the activity start from a context that may not be an activity,
                    // and CLEAR_TASK drops the existing task first.
                    if (url.startsWith("http")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(i);
                        return;
                    }
                    if (url.startsWith("andromo://")) {
                        String[] parts = url.split("://", -1);
                        String className = resolveActivityClass(appContext, parts[1]);
                        try {
                            // Loading fails when no name matched, because the resolver then
                            // returns an empty string; that failure and any other are swallowed,
                            // and control falls through to the fallback. The loaded class must
                            // also be an Activity subclass before it is started.
                            Class<?> clazz = appContext.getClassLoader().loadClass(className);
                            if (Activity.class.isAssignableFrom(clazz)) {
                                Intent i = new Intent(appContext, clazz);
                                // REORDER_TO_FRONT brings an existing instance of that activity
                                // forward instead of stacking a new one.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(i);
                                return;
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            // Reached when no link opened anything: the app's own launch intent is used, and
            // nothing starts when the package has no launcher entry and the lookup returns null.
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
     * Compares the name, ignoring case, with the activity names in the listed string-array
     * resources. It returns the package name, a dot and the stored spelling, so gallery matched
     * against a stored Gallery gives the package name followed by .Gallery.
     */
    static String resolveActivityClass(Context context, final String name) {
        int[] activityArrays = {
                R.array.activity_000_classes
        };
        for (int i = 0; i < activityArrays.length; ++i) {
            int activityArray = activityArrays[i];
            for (String activityName : context.getResources().getStringArray(activityArray)) {
                if (activityName.equalsIgnoreCase(name)) {
                    return context.getPackageName() + "." + activityName;
                }
            }
        }
        // An empty result makes the caller's class loading fail, which the caller catches.
        return "";
    }

    public static void init(Context context) {
        appContext = context;
        com.onesignal.bn.b builder = com.onesignal.bn.b(context);
        builder.b = notificationHandler;
        int displayOption = com.onesignal.bn.m.c;
        builder.i = false;
        builder.j = displayOption;
        builder.g = true;
        com.onesignal.bn.a(builder);
        // Apply the current notification settings and follow later changes.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Applied once at once, so the current values take effect without waiting for a change.
        applyPreferences(prefs);
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // A change to any key, even one unrelated to notifications, applies all three
                // values again.
                applyPreferences(sharedPreferences);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Passes notification_enabled, notification_sound and notification_vibrate to bn.c, bn.b and
     * bn.a in that order; all three are sent on every call.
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
