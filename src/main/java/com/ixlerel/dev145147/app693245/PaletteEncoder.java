package com.ixlerel.dev145147.app693245;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a zero byte before the palette, so PaletteStreamDecoder can tell it apart from image
 * data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        try {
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
        return encodePalette((com.bumptech.glide.load.engine.Resource) data, os);
    }
}
