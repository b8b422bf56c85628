package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * Walks every gallery as a user would: open it from the launcher's menu, see its photos, share and
 * set one as wallpaper (asked for storage first), open it, swipe, turn captions off, survive a
 * restart, turn them on, share and set as wallpaper from the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void everyGalleryWorksFromTheLauncherMenu() throws Exception {
        Activity launcher = Screens.launch();
        String[] galleries = launcher.getResources().getStringArray(R.array.activity_000_classes);
        assertEquals(22, galleries.length);
        for (int i = 0; i < galleries.length; i++) {
            walk(launcher, i, galleries[i]);
        }
    }

    private void walk(Activity launcher, int index, String gallery) throws Exception {
        Resources res = launcher.getResources();
        String pkg = launcher.getPackageName();
        String[] files = res.getStringArray(res.getIdentifier(gallery + "_photo_files", "array", pkg));
        String[] titles = res.getStringArray(res.getIdentifier(gallery + "_photo_titles", "array", pkg));
        String[] captions = res.getStringArray(res.getIdentifier(gallery + "_photo_captions", "array", pkg));
        String folder = gallery + "/gallery_" + index + "/";
        shadowOf(Screens.app()).denyPermissions(STORAGE);

        Activity grid = Screens.openFromMenu(launcher, Screens.galleryMenuItem(index));
        assertEquals(gallery, grid.getClass().getSimpleName());
        assertEquals("Gallery " + index, grid.getTitle().toString());
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        Screens.waitForImages(recycler);
        assertEquals(gallery, files.length, recycler.getChildCount());
        for (int k = 0; k < files.length; k++) {
            ImageView thumbnail = recycler.getChildAt(k).findViewById(R.id.thumbnail);
            assertEquals(gallery + " thumbnail " + k, Screens.assetColour(folder + files[k]), Screens.shownColour(thumbnail));
        }

        // share the second photo from the grid
        View second = recycler.getChildAt(1);
        assertTrue(Screens.longPressAndPick(grid, second, R.string.photo_context_menu_share));
        Intent send = Screens.chosen(grid);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(gallery, Screens.asset(folder + files[1]),
                Screens.content((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // set it as wallpaper: the rationale first, then the request, then the chooser
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        assertTrue(Screens.longPressAndPick(grid, second, R.string.photo_context_menu_wallpaper));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        grantRequested(grid, gallery);
        assertWallpaperChooser(grid, folder + files[1]);
        assertWallpaperFallback(grid, () -> Screens.longPressAndPick(grid, second, R.string.photo_context_menu_wallpaper),
                folder + files[1]);
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        shadowOf(Screens.app()).denyPermissions(STORAGE);

        // open the second photo, swipe to the third
        second.performClick();
        ActivityController<? extends Activity> controller = Screens.startController(shadowOf(grid).getNextStartedActivity());
        Activity viewer = controller.get();
        assertEquals(gallery + "_Content", viewer.getClass().getSimpleName());
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(gallery, 1, pager.getCurrentItem());
        assertPage(gallery, Screens.currentPage(pager), titles[1], captions[1], folder + files[1], true);
        pager.setCurrentItem(2, false);
        assertPage(gallery, Screens.currentPage(pager), titles[2], captions[2], folder + files[2], true);

        // captions off, on this page and the one already built; still off after a restart; on again
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertPage(gallery, Screens.currentPage(pager), titles[2], captions[2], folder + files[2], false);
        pager.setCurrentItem(1, false);
        assertPage(gallery, Screens.currentPage(pager), titles[1], captions[1], folder + files[1], false);
        controller.recreate();
        Screens.idle();
        viewer = controller.get();
        pager = viewer.findViewById(R.id.pager);
        assertPage(gallery, Screens.currentPage(pager), titles[1], captions[1], folder + files[1], false);
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertPage(gallery, Screens.currentPage(pager), titles[1], captions[1], folder + files[1], true);

        // share and set as wallpaper from the viewer, on the second photo
        shadowOf(viewer).clickMenuItem(R.id.share);
        send = Screens.chosen(viewer);
        assertArrayEquals(gallery, Screens.asset(folder + files[1]),
                Screens.content((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        grantRequested(viewer, gallery);
        assertWallpaperChooser(viewer, folder + files[1]);
        Activity shown = viewer;
        assertWallpaperFallback(viewer, () -> shadowOf(shown).clickMenuItem(R.id.set_as_wallpaper), folder + files[1]);
        View photo = Screens.currentPage(pager).findViewById(R.id.photo);
        assertTrue(Screens.longPressAndPick(viewer, photo, R.string.photo_context_menu_share));
        assertEquals(Intent.ACTION_SEND, Screens.chosen(viewer).getAction());
    }

    /** Checks that storage was asked for with code 2, and grants it. */
    private static void grantRequested(Activity activity, String gallery) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(gallery, 2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        shadowOf(Screens.app()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static void assertPage(String gallery, View page, String title, String caption, String asset, boolean captionsShown)
            throws Exception {
        assertEquals(gallery, title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(gallery, caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(gallery + " captions", captionsShown, page.findViewById(R.id.caption_area).getVisibility() == View.VISIBLE);
        assertEquals(gallery, Screens.assetColour(asset), Screens.shownColour((ImageView) page.findViewById(R.id.photo)));
    }

    /** Checks the ATTACH_DATA chooser and the copy under Pictures that it was made from. */
    static void assertWallpaperChooser(Activity activity, String asset) throws Exception {
        Intent attach = Screens.chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("media", attach.getData().getAuthority());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(Screens.asset(asset), Screens.read(new FileInputStream(newestFile(pictures))));
    }

    /** With no app for the chooser, the asset itself becomes the wallpaper, and the change is told. */
    static void assertWallpaperFallback(Activity activity, Runnable setAsWallpaper, String asset) throws Exception {
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        shadowOf(Screens.app()).checkActivities(true);
        try {
            setAsWallpaper.run();
        } finally {
            shadowOf(Screens.app()).checkActivities(false);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Screens.assetColour(asset), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        ShadowToast.reset();
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    private static File newestFile(File dir) {
        File newest = null;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                File candidate = child.isDirectory() ? newestFile(child) : child;
                if (candidate != null && (newest == null || candidate.lastModified() >= newest.lastModified())) {
                    newest = candidate;
                }
            }
        }
        return newest;
    }
}
