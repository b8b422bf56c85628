/*
 * Launches the manifest's launcher activity and waits for its grid thumbnails. It then prints the
 * screen's class name, its title, the size of each loaded thumbnail and the toolbar's menu titles.
 * It asserts nothing, so it passes whatever the screen shows unless startup throws.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would and prints what its first screen shows. Run it with
 * mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Unlike Screens.start, this does not idle here. The idling happens inside waitForImages.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        Screens.waitForImages(grid);

        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // A cell whose thumbnail never loaded within the wait is skipped, not reported.
            if (thumbnail.getDrawable() != null) {
                // Cells are numbered from 1. The size printed is the drawable's intrinsic size,
                // not the view's.
                System.out.println("Thumbnail " + (i + 1) + ": " + thumbnail.getDrawable().getIntrinsicWidth()
                        + "x" + thumbnail.getDrawable().getIntrinsicHeight() + " image");
            }
        }
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
