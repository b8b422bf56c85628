package com.ixlerel.dev145147.app693245;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Test helper: runs the main looper until every image view under a view has its image, as the
 * image loader hands decoded images back to the main thread.
 */
final class Screens {

    static void waitForImages(View root) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!missingImage(root)) {
                return;
            }
            Thread.sleep(10);
        }
    }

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
}
