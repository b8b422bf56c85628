/*
 * Checks that this build shows no ads. On the launched screen, and on the viewer opened from its
 * first thumbnail, the content ad container must stay hidden and hold no children, both at first
 * and after onDelayedAdLoad. Every disabled helper must report itself unavailable and refuse to
 * show.
 */
package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev145147.app693245.ads.AdPlacement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * This build shows no ads: the containers stay empty and hidden, and the helpers refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Both checks are needed: a hidden container could still hold an ad view, and an empty one
     * left visible could still be shown.
     */
    private static void assertNoAd(AndromoActivity screen) {
        LinearLayout container = screen.findViewById(R.id.contentAdLayout);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void screensKeepTheirAdContainerEmptyAndHidden() throws Exception {
        AndromoActivity grid = (AndromoActivity) Screens.launch();
        assertNoAd(grid);
        // A delayed load must not add an ad either, so the check is repeated after it.
        grid.onDelayedAdLoad();
        assertNoAd(grid);

        RecyclerView thumbnails = grid.findViewById(R.id.recycler);
        // The click only records the viewer intent; Screens.start then builds the viewer from that
        // intent.
        thumbnails.getChildAt(0).performClick();
        AndromoActivity viewer = (AndromoActivity) Screens.start(shadowOf(grid).getNextStartedActivity());
        assertNoAd(viewer);
        viewer.onDelayedAdLoad();
        assertNoAd(viewer);
    }

    @Test
    public void disabledHelpersRefuse() throws Exception {
        Activity screen = Screens.launch();
        LinearLayout container = screen.findViewById(R.id.contentAdLayout);
        // Each helper is driven through the AdHelper type with the same calls and the CONTENT
        // placement, so all three must give identical refusals.
        for (AdHelper helper : new AdHelper[]{new DisabledBannerHelper(), new DisabledNativeHelper(), new DisabledFullscreenHelper()}) {
            assertFalse(helper.isAvailable());
            assertFalse(helper.canShowOn(screen, container));
            assertFalse(helper.tryShow(screen, container, AdPlacement.CONTENT));
            assertEquals(0, helper.getMaxCount());
        }
        DisabledInterstitialHelper interstitial = new DisabledInterstitialHelper();
        // The interstitial helper still names its placement, even though every one of its state
        // checks below must be false.
        assertEquals(AdPlacement.INTERSTITIAL, interstitial.getPlacement());
        assertFalse(interstitial.isEnabled() || interstitial.isReady() || interstitial.isLoaded() || interstitial.canShow(screen));
    }
}
