/*
 * Abstract contract for one ad kind, covering availability, suitability for a screen and
 * container, a per-kind maximum count, and tryShow, whose false result callers treat as nothing
 * shown.
 */
package com.ixlerel.dev145147.app693245;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad kind that may show into a container of a screen.
 */
public abstract class AdHelper {

    protected abstract boolean isAvailable();

    protected abstract boolean canShowOn(Activity activity, View container);

    public abstract boolean tryShow(Activity activity, ViewGroup container, int placement);

    protected abstract int getMaxCount();
}
