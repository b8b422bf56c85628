/*
 * An interstitial helper that still reports the INTERSTITIAL placement but says it is disabled,
 * not ready, not loaded and unable to show on any activity; reset has nothing to clear, so its
 * body is empty.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;

import com.ixlerel.dev145147.app693245.ads.AdPlacement;

public final class DisabledInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected final int getPlacement() {
        return AdPlacement.INTERSTITIAL;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final void reset() {
    }
}
