/*
 * A fullscreen helper whose every override refuses: it is never available, can show on no activity
 * or container, answers each tryShow call with false and allows a maximum count of zero.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledFullscreenHelper extends AdHelper {

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final boolean canShowOn(Activity activity, View container) {
        return false;
    }

    @Override
    public final boolean tryShow(Activity activity, ViewGroup container, int placement) {
        return false;
    }

    @Override
    protected final int getMaxCount() {
        return 0;
    }
}
