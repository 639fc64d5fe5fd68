package com.mivorio.dev716526.app773243;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one 0 byte before the delegate's output. PaletteDecoder reads that byte as "encoded
 * palette, not bitmap".
 */
public class PaletteMagicEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<android.support.v7.d.b> delegateEncoder;

    public PaletteMagicEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> delegateEncoder) {
        this.delegateEncoder = delegateEncoder;
    }

    private boolean encodeWithMagic(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
        boolean result = false;
        try {
            os.write(0);
            result = this.delegateEncoder.a(data, os);
        } catch (IOException ignore) { }

        return result;
    }

    @Override
    public String a() {
        return "" + PaletteMagicEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object data, OutputStream os) {
        return encodeWithMagic((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
