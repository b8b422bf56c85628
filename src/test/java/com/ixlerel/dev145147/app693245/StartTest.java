/*
 * Starts the app from its launcher entry and checks the first screen. It checks the launcher
 * class, and the toolbar title with no navigation icon. The grid must hold one cell per listed
 * photo, each centre pixel matching its asset. The menu must hold one entry per gallery class,
 * titled by index. Last, it picks one menu entry and checks which gallery activity that starts.
 */
package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheFirstGalleryAndMenuListsAllGalleries() throws Exception {
        Activity start = Screens.launch();
        assertEquals(Photogallery_1587574434_e15bb94e84.class, start.getClass());
        Toolbar toolbar = start.findViewById(R.id.toolbar);
        assertEquals("Gallery 0", toolbar.getTitle().toString());
        assertNull(toolbar.getNavigationIcon());

        RecyclerView grid = start.findViewById(R.id.recycler);
        Screens.waitForImages(grid);
        String[] photos = start.getResources().getStringArray(R.array.Photogallery_1587574434_e15bb94e84_photo_index_files);
        // This expects every photo to have a laid-out cell at once. A list longer than the screen
        // would leave RecyclerView with fewer children.
        assertEquals(photos.length, grid.getChildCount());
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Exact equality with no tolerance, unlike the palette check, because the pixels are
            // compared without quantisation.
            assertEquals(Screens.assetColour("Photogallery_1587574434_e15bb94e84/gallery_0/" + photos[i]),
                    Screens.shownColour(thumbnail));
        }

        Menu menu = toolbar.getMenu();
        String[] galleries = start.getResources().getStringArray(R.array.activity_000_classes);
        assertEquals(galleries.length, menu.size());
        for (int i = 0; i < galleries.length; i++) {
            assertEquals("Gallery " + i, menu.getItem(i).getTitle().toString());
        }
        // The entry at position 21 is titled Gallery 21 by the loop above.
        shadowOf(start).clickMenuItem(menu.getItem(21).getItemId());
        assertEquals(Photogallery_1587576380_6e4ab17a7e.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
