/*
 * Turns an incoming stream into a palette resource by peeking at its first byte. A non-zero byte
 * means image data: the bitmap decoder reads it, a palette is generated from the bitmap and the
 * bitmap is released. A zero byte is the marker that PaletteEncoder writes; it is consumed and the
 * rest goes to the palette decoder.
 */
package com.ixlerel.dev145147.app693245;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(
            ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(InputStream is, int width, int height) throws IOException {
        InputStream bis;
        // The one-byte peek needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream.
        if (is.markSupported()) {
            bis = is;
        } else {
            bis = new BufferedInputStream(is);
        }
        if (!bis.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Reset puts the peeked byte back, so the bitmap decoder sees the whole image and the
        // palette branch still finds the marker to consume.
        bis.mark(1);
        boolean isBitmap = (bis.read() != 0);
        bis.reset();

        if (isBitmap) {
            Resource<Bitmap> original = bitmapDecoder.decode(bis, width, height);
            try {
                Palette palette = PaletteTargets.addTo(new Palette.Builder(original.get())).generate();
                // Rebuild once more, with the builder's list cleared, when the first palette comes out empty.
                if (palette.getSwatches().isEmpty()) {
                    Palette.Builder builder = PaletteTargets.addTo(new Palette.Builder(original.get()));
                    // Removing the filters lets colours that the default filtering rejects, such
                    // as near-black or near-white ones, become swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // Recycled in finally so the bitmap is released even when palette generation
                // throws; only the palette outlives this call.
                original.recycle();
            }
        } else {
            // Consumes the zero marker so the palette decoder starts at the data that follows it.
            int magic = bis.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(bis, width, height);
        }
    }

    @Override
    public final Resource decode(
            Object source, int width, int height) throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
