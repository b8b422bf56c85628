/*
 * Defines the swatch targets the app's palettes score against and installs them on a builder in a
 * fixed order. The order matters because exclusive targets claim their swatches before later
 * targets look. The two custom targets are non-exclusive, so both can pick the same swatch.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

/**
 * The targets a palette is generated for: the six standard ones, then two that choose among the
 * swatches those six exclusive targets left. DOMINANT takes the most populous of them (so it need
 * not be the palette's dominant swatch), FALLBACK the one nearest middle saturation and lightness.
 */
public final class PaletteTargets {

    public static final Target VIBRANT = Target.VIBRANT;
    public static final Target DARK_VIBRANT = Target.DARK_VIBRANT;
    public static final Target LIGHT_VIBRANT = Target.LIGHT_VIBRANT;
    public static final Target MUTED = Target.MUTED;
    public static final Target DARK_MUTED = Target.DARK_MUTED;
    public static final Target LIGHT_MUTED = Target.LIGHT_MUTED;

    /**
     * Population is the only scoring weight here, so the score ignores color entirely.
     */
    public static final Target DOMINANT = new Target.Builder()
            .setPopulationWeight(1f)
            .setSaturationWeight(0f)
            .setLightnessWeight(0f)
            .setExclusive(false)
            .build();

    /**
     * The full saturation and lightness ranges admit every remaining swatch. The 0.5 targets favor
     * the swatch nearest the middle of both ranges.
     */
    public static final Target FALLBACK = new Target.Builder()
            .setMinimumSaturation(0f)
            .setTargetSaturation(0.5f)
            .setMaximumSaturation(1f)
            .setMinimumLightness(0f)
            .setTargetLightness(0.5f)
            .setMaximumLightness(1f)
            .setExclusive(false)
            .build();

    /** Replaces the builder's targets with these eight, in the order above. */
    public static Palette.Builder addTo(Palette.Builder builder) {
        // clearTargets removes the builder's own targets first. Placing DOMINANT or FALLBACK
        // before the six would let them see swatches the six later claim.
        return builder.clearTargets()
                .addTarget(VIBRANT).addTarget(DARK_VIBRANT).addTarget(LIGHT_VIBRANT)
                .addTarget(MUTED).addTarget(DARK_MUTED).addTarget(LIGHT_MUTED)
                .addTarget(DOMINANT).addTarget(FALLBACK);
    }
}
