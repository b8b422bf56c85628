/*
 * Sends every banner request through one shared helper instance. The two-argument form always uses
 * the content placement.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev145147.app693245.ads.AdPlacement;

/**
 * Hands a screen's ad container to the banner helper; this build's helper shows nothing, so the
 * container is hidden.
 */
public final class AdLoader {

    private static final AdHelper BANNER_HELPER = new DisabledBannerHelper();

    public static void loadAd(Activity activity, LinearLayout container, int placement) {
        // A null container is skipped. The container is hidden only when tryShow returns false, so
        // a helper that shows something leaves its visibility as it was.
        if (container != null && !BANNER_HELPER.tryShow(activity, container, placement)) {
            container.setVisibility(View.GONE);
        }
    }

    public static void loadAd(Activity activity, LinearLayout container) {
        loadAd(activity, container, AdPlacement.CONTENT);
    }
}
