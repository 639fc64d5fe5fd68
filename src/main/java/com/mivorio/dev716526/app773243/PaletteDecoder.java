/*
 * Glide decoder that returns a Palette resource. It either builds the palette from a decoded
 * bitmap, using eight targets from PaletteTargets, or hands the rest of the stream to a delegate
 * palette decoder. It pairs with PaletteMagicEncoder, which writes a 0 byte before the delegate's
 * encoding, so a cached palette is told apart from image data by that byte. On the bitmap path, a
 * first pass with no swatches triggers a second pass without filters.
 */
package com.mivorio.dev716526.app773243;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a palette from an {@link InputStream}: a leading non-zero byte means the
 * stream holds a bitmap whose palette is generated, a leading zero byte means it
 * holds a previously encoded palette.
 */
public class PaletteDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                          ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decode(InputStream source,
            int width, int height) throws IOException {
        // Peeking at the first byte needs mark/reset, and wrapping the stream in a
        // BufferedInputStream adds that support.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // Marks with a one-byte read limit, reads the first byte, then resets so the bitmap
        // decoder sees the stream from its start. An empty stream reads -1, which is not 0, so it
        // takes the bitmap path.
        source.mark(1);
        boolean containsBitmap = (source.read() != 0);
        source.reset();
        if (containsBitmap) {
            // The bitmap is only needed to build the palette. The finally block recycles it
            // whether generation succeeds or throws.
            final Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
            try {
                Bitmap resBitmap = bitmap.get();
                Palette.Builder paletteBuilder = new Palette.Builder(resBitmap);
                // Clearing the default targets means the palette holds only these eight.
                // SerializablePalette can map all of them back to targets when it reads a palette.
                paletteBuilder.clearTargets();
                paletteBuilder.addTarget(PaletteTargets.firstTarget);
                paletteBuilder.addTarget(PaletteTargets.secondTarget);
                paletteBuilder.addTarget(PaletteTargets.thirdTarget);
                paletteBuilder.addTarget(PaletteTargets.fourthTarget);
                paletteBuilder.addTarget(PaletteTargets.fifthTarget);
                paletteBuilder.addTarget(PaletteTargets.sixthTarget);
                paletteBuilder.addTarget(PaletteTargets.seventhTarget);
                paletteBuilder.addTarget(PaletteTargets.eighthTarget);

                Palette palette = paletteBuilder.generate();

                // An empty first result is rebuilt with the same eight targets, with the filters
                // cleared before building again.
                if (palette.getSwatches().isEmpty()) {
                    paletteBuilder = new Palette.Builder(resBitmap);
                    paletteBuilder.clearTargets();
                    paletteBuilder.addTarget(PaletteTargets.firstTarget);
                    paletteBuilder.addTarget(PaletteTargets.secondTarget);
                    paletteBuilder.addTarget(PaletteTargets.thirdTarget);
                    paletteBuilder.addTarget(PaletteTargets.fourthTarget);
                    paletteBuilder.addTarget(PaletteTargets.fifthTarget);
                    paletteBuilder.addTarget(PaletteTargets.sixthTarget);
                    paletteBuilder.addTarget(PaletteTargets.seventhTarget);
                    paletteBuilder.addTarget(PaletteTargets.eighthTarget);

                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                bitmap.recycle();
            }
        } else {
            // After the reset the stream is back at the 0 byte. This read consumes it, so the
            // palette decoder starts just past the marker. Any other value ends in an IOException.
            int read = source.read();
            if (read == 0) {
                return paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
    }

    /**
     * The raw interface passes Object, so a source that is not an InputStream throws
     * ClassCastException here.
     */
    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        return decode((InputStream) source, width, height);
    }

    @Override
    public String getId() {
        // The simple class name, identical for every instance whatever delegates it wraps.
        return PaletteDecoder.class.getSimpleName();
    }
}
