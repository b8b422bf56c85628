/*
 * Stand-in for the push service's notification: whether the app was in focus, and its payload.
 */
package com.onesignal;

public final class OpenedNotification {

    public final boolean a;
    public final NotificationPayload d;

    public OpenedNotification(boolean appInFocus, NotificationPayload payload) {
        a = appInFocus;
        d = payload;
    }
}
