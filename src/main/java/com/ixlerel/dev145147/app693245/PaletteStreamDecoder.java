package com.ixlerel.dev145147.app693245;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads streams that hold either encoded image data or a stored palette. The first byte tells them
 * apart: zero marks the palette format written by PaletteEncoder.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(
            com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream is, int width, int height) throws IOException {
        InputStream bis;
        // Peeking at the first byte needs mark/reset, so a stream without mark support is wrapped
        // in a buffer.
        if (is.markSupported()) {
            bis = is;
        } else {
            bis = new BufferedInputStream(is);
        }
        if (!bis.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // One byte of read-ahead is enough; reset puts the stream back at its start for whichever
        // decoder is chosen.
        bis.mark(1);
        boolean isBitmap = (bis.read() != 0);
        bis.reset();

        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> original = bitmapDecoder.a(bis, width, height);
            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a_2(original.a()).a()
                        .a(PaletteTargets.VIBRANT).a(PaletteTargets.DARK_VIBRANT).a(PaletteTargets.LIGHT_VIBRANT)
                        .a(PaletteTargets.MUTED).a(PaletteTargets.DARK_MUTED).a(PaletteTargets.LIGHT_MUTED)
                        .a(PaletteTargets.DOMINANT).a(PaletteTargets.FALLBACK).b();
                // Rebuild once more, with the builder's list cleared, when the first palette comes out empty.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a_2 builder = new android.support.v7.d.b.a_2(original.a()).a()
                            .a(PaletteTargets.VIBRANT).a(PaletteTargets.DARK_VIBRANT).a(PaletteTargets.LIGHT_VIBRANT)
                            .a(PaletteTargets.MUTED).a(PaletteTargets.DARK_MUTED).a(PaletteTargets.LIGHT_MUTED)
                            .a(PaletteTargets.DOMINANT).a(PaletteTargets.FALLBACK);
                    builder.a.clear();
                    palette = builder.b();
                }
                return new c_2<>(palette);
            } finally {
                // Runs whether or not building the palette throws.
                original.c();
            }
        } else {
            // Consumes the zero marker before the rest of the stream goes to paletteDecoder.
            int magic = bis.read();
            if (magic != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.a(bis, width, height);
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l a(
            Object source, int width, int height) throws IOException {
        // The source must be an InputStream; any other type fails the cast.
        return decodePalette((InputStream) source, width, height);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
