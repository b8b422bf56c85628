package com.ixlerel.dev145147.app693245;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a zero byte before the palette, so PaletteStreamDecoder can tell it apart from image
 * data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {

    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.a(data, os);
        } catch (IOException ignore) {
            return false;
        }
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l) data, os);
    }
}
