/*
 * Stores a palette by wrapping it in SerializablePalette and writing it to Glide's stream with
 * Java serialization. It returns true on success and false when writing throws an IOException.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements ResourceEncoder {

    private static boolean writePalette(Resource<Palette> data, OutputStream os) {
        final Palette palette = data.get();
        final SerializablePalette wrapper = new SerializablePalette(palette);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(wrapper);
            // Flushed rather than closed, so buffered bytes reach the stream while the underlying
            // stream stays open.
            oos.flush();
            return true;
        } catch (IOException ignore) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writePalette((Resource) data, os);
    }
}
