/*
 * Drives the app's library classes directly under Robolectric, the way an image loader or adapter
 * would call them. One decoder instance turns a byte stream into a Palette. It decodes either an
 * image, through Glide's stream decoder, or a palette that PaletteEncoder stored earlier. The
 * tests show that stored data begins with a zero byte and that a zero-led stream which is not a
 * stored palette fails. The other tests each build their own inputs in memory. They cover the
 * swatch sparse array and its pool, the binding view holder, the menu icon tinter and the deferred
 * activity start.
 */
package com.ixlerel.dev145147.app693245;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.util.SparseArray;
import android.view.View;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The library pieces, each called as its caller (an image loader, an adapter) would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Shared by every decoding test. BitmapPoolAdapter pools nothing, so each decode allocates a
     * new bitmap. PREFER_ARGB_8888 keeps 8 bits per channel, which the exact colour checks below
     * rely on.
     */
    private final PaletteStreamDecoder decoder = new PaletteStreamDecoder(new PaletteSerializedDecoder(),
            new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));

    @SuppressWarnings("unchecked")
    private Palette decode(InputStream in) throws IOException {
        // Passes 100 by 100 as the target width and height. The resource is unwrapped at once and
        // never released; the unchecked warning covers the cast to Resource<Palette>.
        return ((Resource<Palette>) decoder.decode(in, 100, 100)).get();
    }

    private static byte[] png(int colour) {
        // A flat 32 by 32 image in a single colour. PNG is lossless and ignores the quality
        // argument, so every decoded pixel is exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A stream without mark support, as a network stream would be. */
    private static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                // Only mark support changes; reads still pass straight through to the bytes. The
                // decoder must therefore tell stored palettes from images without relying on mark
                // and reset.
                return false;
            }
        };
    }

    @Test
    public void imageStreamDecodesToAPaletteWithTheAppTargets() throws Exception {
        String photo = "Photogallery_1587574434_e15bb94e84/gallery_0/photo_1.jpg";
        Palette palette = decode(unmarkable(Screens.asset(photo)));
        // List equality also checks order, so the targets must come back as these eight, ending
        // with DOMINANT and FALLBACK.
        assertEquals(Arrays.asList(PaletteTargets.VIBRANT, PaletteTargets.DARK_VIBRANT, PaletteTargets.LIGHT_VIBRANT,
                PaletteTargets.MUTED, PaletteTargets.DARK_MUTED, PaletteTargets.LIGHT_MUTED,
                PaletteTargets.DOMINANT, PaletteTargets.FALLBACK), palette.getTargets());
        // The expected colour is the photo's centre pixel, read straight from the asset.
        int expected = Screens.assetColour(photo);
        int found = palette.getDominantSwatch().getRgb();
        // Each channel may differ by at most 11, which leaves room for the colour quantisation
        // Palette applies.
        assertTrue(Math.abs(Color.red(found) - Color.red(expected)) < 12
                && Math.abs(Color.green(found) - Color.green(expected)) < 12
                && Math.abs(Color.blue(found) - Color.blue(expected)) < 12);
    }

    @Test
    public void imageThatTheDefaultFilterEmptiesIsRetriedUnfiltered() throws Exception {
        // Palette's default filter rejects black, so a filtered pass finds no swatch at all. The
        // single black swatch shows that the decoder ran a second pass with no filter.
        Palette palette = decode(new ByteArrayInputStream(png(Color.BLACK)));
        assertEquals(1, palette.getSwatches().size());
        assertEquals(Color.BLACK, palette.getSwatches().get(0).getRgb());
    }

    @Test
    public void storedPaletteReadsBackWithTheSameSwatches() throws Exception {
        // The image is half red (5000 pixels), a quarter blue (2500) and a quarter green (2500).
        // PNG keeps these colours exact.
        int[] pixels = new int[100 * 100];
        Arrays.fill(pixels, 0, 5000, Color.RED);
        Arrays.fill(pixels, 5000, 7500, Color.BLUE);
        Arrays.fill(pixels, 7500, 10000, Color.GREEN);
        Bitmap painted = Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        painted.compress(Bitmap.CompressFormat.PNG, 100, image);
        Palette palette = decode(new ByteArrayInputStream(image.toByteArray()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // encode must report success. Its output should then read back as the same palette.
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(palette), out));
        byte[] stored = out.toByteArray();
        // A stored palette begins with a zero byte, which no PNG does, since PNG data starts with
        // a non-zero signature.
        assertEquals(0, stored[0]);

        // Read back through an unmarkable stream, so the stored form also decodes without mark
        // support.
        Palette read = decode(unmarkable(stored));
        assertEquals(palette.getSwatches(), read.getSwatches());
        // 5000 is the red pixel count, so the vibrant swatch is the red one with its population
        // intact.
        assertEquals(5000, read.getVibrantSwatch().getPopulation());
        assertEquals(palette.getTargets(), read.getTargets());
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void zeroByteWithoutAStoredPaletteFails() {
        try {
            // The first byte is zero, so the stream is taken as a stored palette. The rest does
            // not parse, and the decoder fails with its own message.
            decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}));
            fail();
        } catch (IOException expected) {
            assertEquals("Cannot read palette", expected.getMessage());
        }
    }

    @Test
    public void swatchArrayKeepsPalettesByPosition() {
        Palette first = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 1)));
        Palette second = Palette.from(Arrays.asList(new Palette.Swatch(Color.GREEN, 1)));
        // The argument 5 bounds the valid indices at 0 to 4. size is one past the highest index
        // set so far.
        SwatchSparseArray array = new SwatchSparseArray(5);
        assertNull(array.getSwatch(0));

        array.setSwatch(3, first);
        assertEquals(4, array.size);
        assertSame(first, array.getSwatch(3));
        assertNull(array.getSwatch(1));
        // Clearing a slot does not shrink size; it stays 4 after index 3 is set to null.
        array.setSwatch(3, null);
        assertEquals(4, array.size);
        array.setSwatch(5, second);
        // Index 5 is past the bound and -1 is below zero. Both are ignored without throwing, and
        // size stays 4.
        array.setSwatch(-1, second);
        assertEquals(4, array.size);
        assertNull(array.getSwatch(4));

        SwatchSparseArray same = new SwatchSparseArray(5);
        same.setSwatch(3, first);
        same.setSwatch(3, null);
        // Equality and hash code depend on the slots and size. Two arrays that reach the same
        // state through the same calls are equal, and setting slot 0 breaks that.
        assertEquals(array, same);
        assertEquals(array.hashCode(), same.hashCode());
        same.setSwatch(0, second);
        assertNotEquals(array, same);
    }

    @Test
    public void poolHandsBackReleasedArraysCleared() {
        SwatchPool pool = new SwatchPool();
        SwatchSparseArray used = new SwatchSparseArray(4);
        used.setSwatch(2, Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 1))));
        pool.release(used);
        // The released array itself comes back, with size reset to 0 and its slots nulled.
        SwatchSparseArray again = (SwatchSparseArray) pool.acquire();
        assertSame(used, again);
        assertEquals(0, again.size);
        assertNull(again.swatches[2]);
        // With the pool now empty, acquire still returns a new SwatchSparseArray rather than null.
        assertTrue(pool.acquire() instanceof SwatchSparseArray);
    }

    @Test
    public void bindingHolderRegistersItselfAndKeepsItsRequest() {
        View root = new View(Screens.app());
        SparseArray<Object> variables = new SparseArray<>();
        // The override records every variable the holder sets, so the test can see what the
        // constructor registered.
        ViewDataBinding binding = new ViewDataBinding(root) {
            @Override
            public boolean a(int variableId, Object value) {
                variables.put(variableId, value);
                return super.a(variableId, value);
            }
        };
        BindingViewHolder holder = new BindingViewHolder(binding);
        assertSame(root, holder.itemView);
        // Building the holder sets variable id 49 to the holder itself. The holder's itemView is
        // the binding's root view.
        assertSame(holder, variables.get(49));

        // Every proxy method returns null, so only the proxy's identity is used. Calling a method
        // with a primitive return on it would throw.
        Request request = (Request) Proxy.newProxyInstance(Request.class.getClassLoader(), new Class<?>[]{Request.class},
                (proxy, method, args) -> null);
        holder.setRequest(request);
        assertSame(request, holder.getRequest());
    }

    @Test
    public void menuIconIsTintedAndItemsWithoutIconAreSkipped() {
        // A one-element array lets the anonymous drawable hand back the tint list that the tinter
        // passes to setTintList.
        ColorStateList[] tint = new ColorStateList[1];
        RoboMenuItem item = new RoboMenuItem(Screens.app());
        item.setIcon(new ColorDrawable(Color.BLACK) {
            @Override
            public void setTintList(ColorStateList tintList) {
                tint[0] = tintList;
                super.setTintList(tintList);
            }
        });
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        assertEquals(Color.RED, tint[0].getDefaultColor());
        // The icon left on the item is still a ColorDrawable.
        assertTrue(item.getIcon() instanceof ColorDrawable);

        RoboMenuItem bare = new RoboMenuItem(Screens.app());
        // An item without an icon is left without one, and a null item must not throw.
        MenuIconTinter.tintMenuIcon(bare, Color.RED);
        assertNull(bare.getIcon());
        MenuIconTinter.tintMenuIcon(null, Color.RED);
    }

    @Test
    public void deferredStartStartsItsIntentWhenRun() {
        Intent intent = new Intent(Screens.app(), Photogallery_1587574589_b5ba001a3d.class);
        Runnable start = new StartActivityRunnable(Screens.app(), intent);
        // Constructing the runnable starts nothing; an activity starts only when run() is called.
        assertNull(shadowOf(Screens.app()).getNextStartedActivity());
        start.run();
        assertEquals(intent.getComponent(), shadowOf(Screens.app()).getNextStartedActivity().getComponent());
    }
}
