/*
 * Stand-in for the push service's opened-notification result: the notification it is about.
 */
package com.onesignal;

public final class av {

    public final OpenedNotification a;

    public av(OpenedNotification notification) {
        a = notification;
    }
}
