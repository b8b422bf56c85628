/*
 * Encodes a palette resource for Glide by writing one zero byte and then handing the stream to the
 * wrapped palette encoder. PaletteStreamDecoder peeks at that byte: zero marks stored palette
 * data, and any other first byte is read as image data.
 */
package com.ixlerel.dev145147.app693245;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {

    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<Palette> data, OutputStream os) {
        try {
            // An IOException on this marker write returns false and skips the delegate.
            os.write(0);
            return paletteEncoder.encode(data, os);
        } catch (IOException ignore) {
            return false;
        }
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodePalette((Resource) data, os);
    }
}
