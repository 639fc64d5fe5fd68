/*
 * Glide encoder that wraps a Palette resource in SerializablePalette and writes it with Java
 * serialization, the format SerializedPaletteDecoder reads back.
 */
package com.mivorio.dev716526.app773243;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder {
    public SerializedPaletteEncoder() { }

    private static boolean writeSerialized(Resource<Palette> palette, OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(palette.get());
        boolean result = false;

        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            // The flush pushes buffered bytes into os. The ObjectOutputStream is never closed, so
            // os stays open for the caller.
            oos.flush();
            result = true;
        } catch (IOException e) {
            // ignore
        }
        // True only when both the write and the flush finished. An IOException yields false.
        return result;
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream os) {
        return writeSerialized((Resource<Palette>) data, os);
    }
}
