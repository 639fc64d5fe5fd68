/*
 * Glide encoder that writes a single 0 byte and then lets the delegate encode the Palette after
 * it. That byte is the marker PaletteDecoder checks to take its stored-palette path.
 */
package com.mivorio.dev716526.app773243;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteMagicEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> delegateEncoder;

    public PaletteMagicEncoder(ResourceEncoder<Palette> delegateEncoder) {
        this.delegateEncoder = delegateEncoder;
    }

    private boolean encodeWithMagic(Resource<Palette> data, OutputStream os) {
        boolean result = false;
        try {
            // An IOException from this write or from the delegate is swallowed and reported as a
            // false result.
            os.write(0);
            result = this.delegateEncoder.encode(data, os);
        } catch (IOException ignore) { }

        return result;
    }

    @Override
    public String getId() {
        return PaletteMagicEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        return encodeWithMagic((Resource<Palette>) data, os);
    }
}
