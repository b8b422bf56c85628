/*
 * Runs every gallery through the jobs a user would do, under Robolectric with storage granted.
 * Before each test, startApp fills launcher and galleries. inEveryGallery then opens each gallery
 * from the launcher's menu, builds a Gallery from the resource arrays named after its class, waits
 * for the thumbnails and hands the grid to a Job. Expected photos come from the Gallery's asset
 * paths and are compared by colour or by bytes. The wallpaper tests share one flow: first the
 * ATTACH_DATA chooser, then, with Robolectric's activity checks on, the direct WallpaperManager
 * path.
 */
package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/**
 * The jobs of every gallery, each started as a user would: from the launcher's menu to the grid,
 * from a thumbnail to the viewer. Each gallery's code is its own, so each job walks all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

    /**
     * Granted in startApp and denied again in each round of wallpaperWithoutStorageAsksForItFirst;
     * the wallpaper steps request it with code 2 when it is missing.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Set by startApp before each test; every gallery is opened from this screen's menu.
     */
    private Activity launcher;
    /**
     * Gallery class simple names in menu order. A name's position is also the gallery's index, the
     * number in its title and the number of its asset folder.
     */
    private String[] galleries;

    /** One gallery: its class name, asset folder and arrays. */
    private static final class Gallery {
        /**
         * The position in the launcher's class array; it appears in the grid title and in the
         * asset path.
         */
        final int index;
        final String name;
        /**
         * Parallel arrays: entry k of files, titles and captions all describe photo k.
         */
        final String[] files;
        final String[] titles;
        final String[] captions;

        Gallery(Resources res, int index, String name) {
            this.index = index;
            this.name = name;
            // Arrays are looked up by name at run time: a gallery named Foo reads Foo_photo_files,
            // Foo_photo_titles and Foo_photo_captions. A missing name gives identifier 0, and
            // getStringArray then throws.
            files = res.getStringArray(res.getIdentifier(name + "_photo_files", "array", Screens.app().getPackageName()));
            titles = res.getStringArray(res.getIdentifier(name + "_photo_titles", "array", Screens.app().getPackageName()));
            captions = res.getStringArray(res.getIdentifier(name + "_photo_captions", "array", Screens.app().getPackageName()));
        }

        String asset(int photo) {
            // For gallery Foo at index 3, photo 1 with file b.jpg gives Foo/gallery_3/b.jpg. A
            // photo beyond files throws.
            return name + "/gallery_" + index + "/" + files[photo];
        }
    }

    /**
     * One check run against a single opened gallery. The thumbnails are already loaded when it
     * runs.
     */
    private interface Job {
        void run(Gallery gallery, Activity grid, RecyclerView thumbnails) throws Exception;
    }

    @Before
    public void startApp() throws Exception {
        // Granting storage before launch lets the wallpaper tests reach the chooser without a
        // permission request.
        shadowOf(Screens.app()).grantPermissions(STORAGE);
        launcher = Screens.launch();
        galleries = launcher.getResources().getStringArray(R.array.activity_000_classes);
        // The count is fixed, so a change to the class array must be matched here.
        assertEquals(22, galleries.length);
    }

    /** Opens each gallery from the launcher's menu and runs the job on it. */
    private void inEveryGallery(Job job) throws Exception {
        // Each pass opens a new grid from the same launcher. State kept outside the activities,
        // such as the copies written under Pictures, carries over from one gallery to the next.
        for (int i = 0; i < galleries.length; i++) {
            Gallery gallery = new Gallery(launcher.getResources(), i, galleries[i]);
            Activity grid = Screens.openFromMenu(launcher, Screens.galleryMenuItem(i));
            // Guards against a menu item opening the wrong gallery: the started activity's class
            // must carry the gallery's name.
            assertEquals(gallery.name, grid.getClass().getSimpleName());
            RecyclerView thumbnails = grid.findViewById(R.id.recycler);
            // Jobs read the thumbnails and their images, so the wait must come before the job
            // runs.
            Screens.waitForImages(thumbnails);
            job.run(gallery, grid, thumbnails);
        }
    }

    /** Taps a thumbnail and starts the viewer that the tap asks for. */
    private static ActivityController<? extends Activity> tap(Gallery gallery, Activity grid, RecyclerView thumbnails, int photo)
            throws Exception {
        // The child index is used as the photo index. This holds only while every thumbnail is
        // laid out as a child, as gridShowsItsOwnPhotos checks.
        thumbnails.getChildAt(photo).performClick();
        // The click only records the intent; the viewer is built from it here, so the intent
        // decides which photo is opened.
        ActivityController<? extends Activity> viewer = Screens.startController(shadowOf(grid).getNextStartedActivity());
        // Each gallery's viewer is its own class, named after the gallery with _Content appended.
        assertEquals(gallery.name + "_Content", viewer.get().getClass().getSimpleName());
        return viewer;
    }

    @Test
    public void gridShowsItsOwnPhotos() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            // The title carries the launcher position, so index 0 gives "Gallery 0".
            assertEquals("Gallery " + gallery.index, grid.getTitle().toString());
            // There must be one laid-out child per file, which tap's use of child indexes relies
            // on.
            assertEquals(gallery.name, gallery.files.length, thumbnails.getChildCount());
            for (int k = 0; k < gallery.files.length; k++) {
                ImageView thumbnail = thumbnails.getChildAt(k).findViewById(R.id.thumbnail);
                // Thumbnail k must show photo k's colour, so a swapped or shifted order fails.
                assertEquals(gallery.name + " " + k, Screens.assetColour(gallery.asset(k)), Screens.shownColour(thumbnail));
            }
        });
    }

    @Test
    public void tapOpensTheViewerOnThatPhotoAndSwipeMovesOn() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            // Photo 1 is tapped rather than 0, so the viewer must honour the chosen position
            // instead of opening at the start.
            ViewPager pager = tap(gallery, grid, thumbnails, 1).get().findViewById(R.id.pager);
            assertEquals(gallery.name, 1, pager.getCurrentItem());
            assertPage(gallery, pager, 1, true);
            // Passing false skips the smooth scroll, so page 2 is current at once.
            pager.setCurrentItem(2, false);
            assertPage(gallery, pager, 2, true);
        });
    }

    @Test
    public void captionsTurnOffOnBuiltPagesSurviveARestartAndTurnOnAgain() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            ActivityController<? extends Activity> viewer = tap(gallery, grid, thumbnails, 1);
            ViewPager pager = viewer.get().findViewById(R.id.pager);
            // The first toggle hides captions on the page already built. Page 2, reached
            // afterwards, must also start hidden.
            shadowOf(viewer.get()).clickMenuItem(R.id.captions);
            assertPage(gallery, pager, 1, false);
            pager.setCurrentItem(2, false);
            assertPage(gallery, pager, 2, false);
            // recreate destroys and rebuilds the activity, so the hidden state must survive the
            // restart. The pager is looked up again because the old one belonged to the destroyed
            // activity.
            viewer.recreate();
            pager = viewer.get().findViewById(R.id.pager);
            assertPage(gallery, pager, 2, false);
            // The second toggle shows captions again on the restored page 2.
            shadowOf(viewer.get()).clickMenuItem(R.id.captions);
            assertPage(gallery, pager, 2, true);
        });
    }

    @Test
    public void upFromTheViewerReturnsToTheGallery() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            thumbnails.getChildAt(0).performClick();
            Intent open = shadowOf(grid).getNextStartedActivity();
            // The viewer is built by hand rather than through tap, so setIsTaskRoot can be called
            // before setup creates it.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open);
            // Marked as not the task root, as it would be when opened from the grid.
            shadowOf(controller.get()).setIsTaskRoot(false);
            Activity viewer = controller.setup().get();
            assertNotNull(gallery.name, ((Toolbar) viewer.findViewById(R.id.toolbar)).getNavigationIcon());
            shadowOf(viewer).clickMenuItem(android.R.id.home);
            // Up must finish the viewer, leaving the grid below it.
            assertTrue(gallery.name, viewer.isFinishing());
        });
    }

    @Test
    public void shareFromTheGridHandsOnTheAsset() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            assertTrue(Screens.longPressAndPick(grid, thumbnails.getChildAt(1), R.string.photo_context_menu_share));
            Intent send = Screens.chosen(grid);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The grid shares the asset in place through FileAssetProvider, whose authority is its
            // full class name.
            assertEquals("com.ixlerel.dev145147.app693245.provider.FileAssetProvider", stream.getAuthority());
            // Byte equality proves the shared stream is exactly photo 1's asset.
            assertArrayEquals(gallery.name, Screens.asset(gallery.asset(1)), Screens.content(stream));
        });
    }

    @Test
    public void shareFromTheViewerHandsOnACopyOfTheAsset() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            Activity viewer = tap(gallery, grid, thumbnails, 1).get();
            shadowOf(viewer).clickMenuItem(R.id.share);
            Uri stream = Screens.chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM);
            // The viewer shares a copy under a different authority from the grid's.
            assertEquals("com.ixlerel.dev145147.app693245.provider", stream.getAuthority());
            assertArrayEquals(gallery.name, Screens.asset(gallery.asset(1)), Screens.content(stream));
            // The same share must also be reachable from the long-press menu on the current page's
            // photo.
            View photo = Screens.currentPage(viewer.findViewById(R.id.pager)).findViewById(R.id.photo);
            assertTrue(Screens.longPressAndPick(viewer, photo, R.string.photo_context_menu_share));
            assertEquals(Intent.ACTION_SEND, Screens.chosen(viewer).getAction());
        });
    }

    @Test
    public void shareFromTheViewerStartsNothingWhenTheCopyFails() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            Activity viewer = tap(gallery, grid, thumbnails, 1).get();
            File files = viewer.getFilesDir();
            // Empties the files folder, which must exist. A delete fails on any non-empty
            // sub-folder, and the test then fails.
            for (File copy : files.listFiles()) {
                assertTrue(copy.delete());
            }
            // a plain file where the files folder was: the copy can't be written
            assertTrue(files.delete() && files.createNewFile());
            try {
                shadowOf(viewer).clickMenuItem(R.id.share);
                // Once the copy fails, no chooser or other activity may start.
                assertNull(gallery.name, shadowOf(viewer).getNextStartedActivity());
            } finally {
                // Restored in finally so the next gallery, running in the same process, has a
                // files folder again.
                assertTrue(files.delete() && files.mkdir());
            }
        });
    }

    @Test
    public void wallpaperFromTheGridGoesThroughTheChooserElseIsSetDirectly() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            View second = thumbnails.getChildAt(1);
            // The first pick must reach the chooser. The fallback check then repeats the same pick
            // with activity checks on.
            assertTrue(Screens.longPressAndPick(grid, second, R.string.photo_context_menu_wallpaper));
            assertWallpaperChooser(grid, gallery.asset(1));
            assertWallpaperFallback(grid, () -> Screens.longPressAndPick(grid, second, R.string.photo_context_menu_wallpaper),
                    gallery.asset(1));
        });
    }

    @Test
    public void wallpaperFromTheViewerGoesThroughTheChooserElseIsSetDirectly() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            // Photo 2 is opened here, so every chooser check below compares against asset 2.
            Activity viewer = tap(gallery, grid, thumbnails, 2).get();
            shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            assertWallpaperChooser(viewer, gallery.asset(2));
            assertWallpaperFallback(viewer, () -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper), gallery.asset(2));
            // After the fallback, with activity checks off again, the long-press menu on the page
            // must also reach the chooser.
            View photo = Screens.currentPage(viewer.findViewById(R.id.pager)).findViewById(R.id.photo);
            assertTrue(Screens.longPressAndPick(viewer, photo, R.string.photo_context_menu_wallpaper));
            assertWallpaperChooser(viewer, gallery.asset(2));
        });
    }

    @Test
    public void wallpaperWithoutStorageAsksForItFirst() throws Exception {
        inEveryGallery((gallery, grid, thumbnails) -> {
            Activity viewer = tap(gallery, grid, thumbnails, 1).get();
            Runnable fromGrid = () -> Screens.longPressAndPick(grid, thumbnails.getChildAt(1), R.string.photo_context_menu_wallpaper);
            Runnable fromViewer = () -> shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
            for (Activity screen : new Activity[]{grid, viewer}) {
                // Both screens go through the same flow: the grid through its long-press menu, the
                // viewer through its menu item.
                Runnable setAsWallpaper = screen == grid ? fromGrid : fromViewer;
                // Denied anew each round, because the previous round ends with the permission
                // granted.
                shadowOf(Screens.app()).denyPermissions(STORAGE);

                // asked with code 2; denied, nothing happens
                setAsWallpaper.run();
                ShadowActivity.PermissionsRequest request = lastRequest(screen, gallery);
                // The system's answer is delivered by calling onRequestPermissionsResult directly,
                // using the recorded permissions and a denial.
                screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
                assertNull(gallery.name, shadowOf(screen).getNextStartedActivity());

                // with a rationale due, the dialog comes first; its OK asks again; granted, the wallpaper step runs
                shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
                setAsWallpaper.run();
                // The same request is still the last one: with a rationale due, no new request is
                // made until the dialog's OK is pressed.
                assertSame(gallery.name, request, shadowOf(screen).getLastRequestedPermission());
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs posted work so the request made from the dialog's OK is recorded.
                Screens.idle();
                assertNotSame(gallery.name, request, shadowOf(screen).getLastRequestedPermission());
                request = lastRequest(screen, gallery);
                shadowOf(Screens.app()).grantPermissions(STORAGE);
                // Once granted, the wallpaper step runs and must reach the chooser with asset 1.
                screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
                assertWallpaperChooser(screen, gallery.asset(1));
                // Reset so the next screen's round starts with no rationale due.
                shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
            }
        });
    }

    /** The storage request made with code 2, taken off the screen along with the system's dialog. */
    private static ShadowActivity.PermissionsRequest lastRequest(Activity screen, Gallery gallery) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The request code must be 2, and only storage may be asked for.
        assertEquals(gallery.name, 2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        // Clears the recorded start of the system's dialog, so a later assertNull sees only what
        // the screen itself started.
        shadowOf(screen).getNextStartedActivity();
        return request;
    }

    private static void assertPage(Gallery gallery, ViewPager pager, int photo, boolean captionsShown) throws Exception {
        View page = Screens.currentPage(pager);
        assertEquals(gallery.name, gallery.titles[photo], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(gallery.name, gallery.captions[photo], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Only the caption area's visibility follows the toggle; the caption text is expected to
        // stay set even while hidden.
        assertEquals(gallery.name + " captions", captionsShown, page.findViewById(R.id.caption_area).getVisibility() == View.VISIBLE);
        assertEquals(gallery.name, Screens.assetColour(gallery.asset(photo)), Screens.shownColour((ImageView) page.findViewById(R.id.photo)));
    }

    /** Checks the ATTACH_DATA chooser on a MediaStore entry, and the copy under Pictures it was made from. */
    private static void assertWallpaperChooser(Activity activity, String asset) throws Exception {
        Intent attach = Screens.chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("media", attach.getData().getAuthority());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The newest file anywhere under Pictures is taken as the copy just made, and its bytes
        // must equal the asset's.
        assertArrayEquals(Screens.asset(asset), Screens.read(new FileInputStream(newestFile(pictures))));
    }

    /** With no app for the chooser, the asset itself becomes the wallpaper, and the change is told. */
    private static void assertWallpaperFallback(Activity activity, Runnable setAsWallpaper, String asset) throws Exception {
        // With checks on, starting an intent that no activity resolves fails, so the screen finds
        // no app for the chooser.
        shadowOf(Screens.app()).checkActivities(true);
        try {
            setAsWallpaper.run();
        } finally {
            // Turned off in finally so later steps and galleries start activities as usual.
            shadowOf(Screens.app()).checkActivities(false);
        }
        // With no app found, nothing may be recorded as started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The centre pixel of the system wallpaper must match the asset's colour.
        assertEquals(Screens.assetColour(asset), wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        // The toast is cleared first so the check sees only the toast raised by this broadcast;
        // idle lets the receiver run.
        ShadowToast.reset();
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        Screens.idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search for the most recently modified plain file under dir. It returns null when
     * listFiles gives null or when no file is found.
     */
    private static File newestFile(File dir) {
        File newest = null;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                File candidate = child.isDirectory() ? newestFile(child) : child;
                // Because of >=, the one listed later wins among equal times: times 5, 7, 7 choose
                // the second 7.
                if (candidate != null && (newest == null || candidate.lastModified() >= newest.lastModified())) {
                    newest = candidate;
                }
            }
        }
        return newest;
    }
}
