/*
 * Receives a palette when it is ready, either alone or with its view and requested width.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;
import android.view.View;

public interface PaletteListener {

    void onPaletteReady(Palette palette, View view, int reqWidth);

    void onPaletteReady(Palette palette);
}
