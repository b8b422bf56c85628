/*
 * Declares abstract hooks only. The order in which isEnabled, isReady, isLoaded, canShow and reset
 * are called is left to callers.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;

/**
 * An interstitial ad kind.
 */
public abstract class InterstitialHelperBase {

    protected abstract int getPlacement();

    protected abstract boolean isEnabled();

    protected abstract boolean isReady();

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract void reset();
}
