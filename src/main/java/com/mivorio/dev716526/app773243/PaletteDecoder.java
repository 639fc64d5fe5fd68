package com.mivorio.dev716526.app773243;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a palette from an {@link InputStream}: a leading non-zero byte means the
 * stream holds a bitmap whose palette is generated, a leading zero byte means it
 * holds a previously encoded palette.
 */
public class PaletteDecoder implements com.bumptech.glide.load.e {
    /**
     * Handles streams whose first byte is 0, which hold an already encoded palette.
     */
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
                          com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decode(InputStream source,
            int width, int height) throws IOException {
        // The first byte is peeked with mark and reset. A BufferedInputStream supplies mark
        // support when the source lacks it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        source.mark(1);
        // An empty stream reads -1, so it takes the bitmap path.
        boolean containsBitmap = (source.read() != 0);
        source.reset();
        if (containsBitmap) {
            // The bitmap resource is released in the finally block even when palette building
            // throws.
            final com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(source, width, height);
            try {
                Bitmap resBitmap = bitmap.a();
                android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(resBitmap);
                paletteBuilder.a();
                paletteBuilder.a(PaletteTargets.firstTarget);
                paletteBuilder.a(PaletteTargets.secondTarget);
                paletteBuilder.a(PaletteTargets.thirdTarget);
                paletteBuilder.a(PaletteTargets.fourthTarget);
                paletteBuilder.a(PaletteTargets.fifthTarget);
                paletteBuilder.a(PaletteTargets.sixthTarget);
                paletteBuilder.a(PaletteTargets.seventhTarget);
                paletteBuilder.a(PaletteTargets.eighthTarget);

                android.support.v7.d.b palette = paletteBuilder.b();

                // An empty first result is rebuilt with the same eight targets, with list a
                // cleared before building again.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    paletteBuilder = new android.support.v7.d.b.a(resBitmap);
                    paletteBuilder.a();
                    paletteBuilder.a(PaletteTargets.firstTarget);
                    paletteBuilder.a(PaletteTargets.secondTarget);
                    paletteBuilder.a(PaletteTargets.thirdTarget);
                    paletteBuilder.a(PaletteTargets.fourthTarget);
                    paletteBuilder.a(PaletteTargets.fifthTarget);
                    paletteBuilder.a(PaletteTargets.sixthTarget);
                    paletteBuilder.a(PaletteTargets.seventhTarget);
                    paletteBuilder.a(PaletteTargets.eighthTarget);

                    paletteBuilder.a.clear();
                    palette = paletteBuilder.b();
                }
                return new c_2<>(palette);
            } finally {
                bitmap.c();
            }
        } else {
            // Consumes the 0 marker written by PaletteMagicEncoder, so the delegate starts at the
            // encoded palette itself.
            int read = source.read();
            if (read == 0) {
                return paletteDecoder.a(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decode((InputStream) source, width, height);
    }

    @Override
    public String a() {
        // The identifier is the simple class name, so renaming the class changes it.
        return "" + PaletteDecoder.class.getSimpleName();
    }
}
