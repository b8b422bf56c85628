/*
 * Converts density-independent pixels to whole device pixels using the context's display metrics,
 * rounding to the nearest pixel.
 */
package com.ixlerel.dev145147.app693245;

import android.content.Context;
import android.util.TypedValue;

public final class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
