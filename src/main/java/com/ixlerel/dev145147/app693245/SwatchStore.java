package com.ixlerel.dev145147.app693245;

/**
 * Position-indexed swatch storage; implementations decide the range and how nulls are handled.
 */
public interface SwatchStore {

    android.support.v7.graphics.Palette getSwatch(int position);

    void setSwatch(int position, android.support.v7.graphics.Palette swatch);
}
