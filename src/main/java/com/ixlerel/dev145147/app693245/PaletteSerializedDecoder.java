package com.ixlerel.dev145147.app693245;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads one SerializablePalette, written by PaletteSerializedEncoder, through Java serialization.
 */
public class PaletteSerializedDecoder implements com.bumptech.glide.load.e {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream is)
            throws IOException {
        try {
            SerializablePalette wrapper;
            ObjectInputStream ois = new ObjectInputStream(is);
            wrapper = (SerializablePalette) ois.readObject();
            return new c_2<>(wrapper.palette);
        } catch (Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(
            Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String a() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
