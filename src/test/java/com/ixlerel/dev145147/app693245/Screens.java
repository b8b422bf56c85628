/*
 * Shared helpers that act as the user and system would. launch and start build an activity through
 * Robolectric's controller, then idle the main looper so posted work runs before assertions.
 * waitForImages and currentPage poll the view tree until every ImageView has a drawable.
 * Context-menu and chooser helpers pull out the intents a screen started. read, asset, content and
 * the two colour helpers give bytes and centre pixels, so tests can compare what is shown with the
 * source assets.
 */
package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

/**
 * Test helpers that act as the user and the system do: start the launcher, open a gallery from its
 * menu, long-press a view, read what a started intent carries.
 */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity as the home screen would. */
    static Activity launch() throws Exception {
        // If the manifest declared no launcher, this would be null, and start would throw a
        // NullPointerException.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launch);
    }

    /** Builds, starts and shows the activity that an intent names, and runs its main looper. */
    static Activity start(Intent intent) throws Exception {
        return startController(intent).get();
    }

    static ActivityController<? extends Activity> startController(Intent intent) throws Exception {
        // The intent must name an explicit component, or this throws a NullPointerException.
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate and resume before it is
        // made visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().visible();
        idle();
        return controller;
    }

    /** Picks an options-menu entry, then starts the activity that it asked for. */
    static Activity openFromMenu(Activity activity, int itemId) throws Exception {
        shadowOf(activity).clickMenuItem(itemId);
        // If the menu item started nothing, getNextStartedActivity gives null, and start fails on
        // it.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    static void idle() {
        // Runs every main-looper task due within the next second of Robolectric's clock, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void waitForImages(View root) throws InterruptedException {
        // Tries up to 300 rounds of idling plus a 10 ms sleep, which gives background image loads
        // at least 3 seconds. On timeout it returns silently, so the caller's own assertions
        // report the failure.
        for (int i = 0; i < 300; i++) {
            idle();
            if (!missingImage(root)) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * Recursive. Any ImageView without a drawable counts as missing, and a tree with no ImageView
     * counts as complete.
     */
    private static boolean missingImage(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (missingImage(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The page view that the pager shows now. */
    static View currentPage(ViewPager pager) throws InterruptedException {
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The shown page is the one whose left edge, less the left padding, equals the scroll
            // offset. For example, with 1080-pixel pages and no padding, the third page has left
            // 2160 when scrollX is 2160. During a scroll no page lines up, and the method throws.
            if (child.getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                waitForImages(child);
                return child;
            }
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    /** Long-presses a view and picks the context-menu entry with this title. */
    static boolean longPressAndPick(Activity activity, View view, int titleRes) {
        ContextMenu menu = new ContextMenuBuilder(activity);
        // The view's context-menu listeners fill this menu just as a real long press would.
        view.createContextMenu(menu);
        String title = activity.getString(titleRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                // Returns whatever onContextItemSelected reports, so false means the activity did
                // not handle the entry.
                return activity.onContextItemSelected(item);
            }
        }
        throw new AssertionError("no context menu entry " + title);
    }

    /** The intent that a started chooser offers. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent the chooser offers is carried in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream even when a read fails. Reads go in 4 KB
        // chunks until read returns -1.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        return read(app().getAssets().open(path));
    }

    static byte[] content(Uri uri) throws IOException {
        return read(app().getContentResolver().openInputStream(uri));
    }

    /** The colour in the middle of an image view's picture. */
    static int shownColour(ImageView view) {
        // Throws ClassCastException unless the drawable is a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Integer division picks the centre pixel; a 32 by 32 bitmap gives (16, 16).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour in the middle of an asset photo. */
    static int assetColour(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(app().getAssets().open(path));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int galleryMenuItem(int gallery) {
        // Menu.FIRST is 1, so gallery 0 maps to item id 1.
        return Menu.FIRST + gallery;
    }
}
