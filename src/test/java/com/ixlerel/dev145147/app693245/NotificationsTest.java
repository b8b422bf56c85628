/*
 * Feeds opened notifications to the handler that bn.builder holds, and reads bn's static settings
 * after preference changes. The tests rely on the application having registered that builder while
 * Robolectric started it. open() clears any earlier started activities before calling the handler.
 * Each call therefore returns only the intent this notification caused, or null when nothing
 * started.
 */
package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.NotificationPayload;
import com.onesignal.OpenedNotification;
import com.onesignal.av;
import com.onesignal.bn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push service as the app's start joins it: its settings, and where an opened notification
 * leads.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static Intent open(boolean appInFocus, String link) {
        shadowOf(Screens.app()).clearNextStartedActivities();
        // The link goes into a payload, the payload and focus flag into a notification, and that
        // notification into the av result the handler receives.
        bn.builder.b.a(new av(new OpenedNotification(appInFocus, new NotificationPayload(link))));
        return shadowOf(Screens.app()).getNextStartedActivity();
    }

    @Test
    public void settingsReachTheServiceAtStartAndOnChange() {
        // All three settings are on before any preference has been written.
        assertTrue(bn.subscriptionEnabled && bn.soundEnabled && bn.vibrateEnabled);
        // commit() writes synchronously. The bn flags follow as soon as it returns, without the
        // test calling into the app.
        PreferenceManager.getDefaultSharedPreferences(Screens.app()).edit()
                .putBoolean("notification_sound", false).putBoolean("notification_vibrate", false).commit();
        assertTrue(bn.subscriptionEnabled);
        assertFalse(bn.soundEnabled || bn.vibrateEnabled);
        PreferenceManager.getDefaultSharedPreferences(Screens.app()).edit().putBoolean("notification_enabled", false).commit();
        assertFalse(bn.subscriptionEnabled);
    }

    @Test
    public void webLinkOpensInAViewerAsANewTask() {
        Intent started = open(true, "https://example.org/news");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/news"), started.getData());
        // Exact equality, so the viewer intent carries these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void appLinkOpensTheNamedGalleryWhateverItsCase() {
        // The screen name is in upper case, yet it still resolves to the gallery class whose name
        // differs only in case.
        Intent started = open(true, "andromo://PHOTOGALLERY_1587575057_2ab4a02b52");
        assertEquals(Photogallery_1587575057_2ab4a02b52.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void otherwiseTheAppComesToFrontUnlessItIsInFocus() {
        String launcher = Photogallery_1587574434_e15bb94e84.class.getName();
        // When the app is not in focus, a missing link, an unknown screen or another scheme all
        // fall back to the launcher activity.
        assertEquals(launcher, open(false, null).getComponent().getClassName());
        assertEquals(launcher, open(false, "andromo://NoSuchScreen").getComponent().getClassName());
        assertEquals(launcher, open(false, "ftp://example.org").getComponent().getClassName());
        // When the app is in focus, the same fallbacks start nothing.
        assertNull(open(true, null));
        assertNull(open(true, "andromo://NoSuchScreen"));
    }
}
