/*
 * Stand-in for the push service, which no registry serves: only the members NotificationHelper
 * uses. It keeps the builder it is given and the three notification settings; it sends nothing.
 */
package com.onesignal;

import android.content.Context;

public final class bn {

    /** The builder handed to a(b): its handler b gets the opened notifications. */
    public static b builder;
    public static boolean subscriptionEnabled;
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;

    /** Handler of an opened notification. */
    public interface k {
        void a(av result);
    }

    /** How a notification shows while the app is in focus. */
    public static final class m {
        public static final int c = 2;
    }

    /** Settings of the service, handed over with a(b). */
    public static final class b {
        final Context context;
        public k b;
        public boolean g;
        public boolean i;
        public int j;

        b(Context context) {
            this.context = context;
        }
    }

    public static b b(Context context) {
        return new b(context);
    }

    public static void a(b settings) {
        builder = settings;
    }

    public static void c(boolean enabled) {
        subscriptionEnabled = enabled;
    }

    public static void b(boolean enabled) {
        soundEnabled = enabled;
    }

    public static void a(boolean enabled) {
        vibrateEnabled = enabled;
    }
}
