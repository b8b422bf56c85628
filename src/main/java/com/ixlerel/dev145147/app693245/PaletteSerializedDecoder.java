/*
 * Decodes a palette stored with Java serialization, in the form PaletteSerializedEncoder writes.
 * It reads one SerializablePalette object and wraps its palette in a Glide SimpleResource. The
 * width and height passed in are ignored.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteSerializedDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(InputStream is)
            throws IOException {
        try {
            SerializablePalette wrapper;
            ObjectInputStream ois = new ObjectInputStream(is);
            wrapper = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(wrapper.palette);
        } catch (Exception ex) {
            // Every failure, including a wrong object type or an unknown class, comes out as a
            // single IOException that carries the cause.
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public final Resource decode(
            Object source, int width, int height) throws IOException {
        return readPalette((InputStream) source);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
