/*
 * Stand-in for the push service's notification payload: its launch link.
 */
package com.onesignal;

public final class NotificationPayload {

    public final String k;

    public NotificationPayload(String launchUrl) {
        k = launchUrl;
    }
}
