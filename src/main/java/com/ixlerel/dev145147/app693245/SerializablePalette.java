/*
 * Makes a palette survive Java serialization by writing only its swatches and rebuilding the
 * palette from them when read. Writing stores a count followed by one colour and population pair
 * per swatch. Reading takes them back in the same order and generates a fresh palette from a
 * builder.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A palette that Java serialization can write: its swatches' colours and populations; read back,
 * it answers the same targets.
 */
public final class SerializablePalette implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Default serialization skips this field; writeObject and readObject carry its swatches
     * instead.
     */
    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // The count comes first so reading knows how many pairs follow; for two swatches the data
        // is five ints: 2, rgb, population, rgb, population.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException {
        int count = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The colour is read before the population, matching the order the two were written.
            int rgb = in.readInt();
            swatches.add(new Palette.Swatch(rgb, in.readInt()));
        }
        // A builder made from swatches has no targets: add the ones PaletteStreamDecoder generates for.
        palette = PaletteTargets.addTo(new Palette.Builder(swatches)).generate();
    }
}
