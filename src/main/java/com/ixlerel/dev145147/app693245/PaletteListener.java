package com.ixlerel.dev145147.app693245;

import android.view.View;

/**
 * Delivers a ready palette, either alone or with its view and requested width.
 */
public interface PaletteListener {

    void onPaletteReady(android.support.v7.graphics.Palette palette, View view, int reqWidth);

    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
