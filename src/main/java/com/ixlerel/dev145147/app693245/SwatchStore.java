/*
 * Get and set access to palettes stored by integer position.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;

public interface SwatchStore {

    Palette getSwatch(int position);

    void setSwatch(int position, Palette swatch);
}
