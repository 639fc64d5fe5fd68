package com.mivorio.dev716526.app773243;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {
    public SerializedPaletteEncoder() { }

    /**
     * The flush pushes buffered object bytes into os. The stream is left open for its owner. An
     * IOException returns false.
     */
    private static boolean writeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> palette, OutputStream os) {
        SerializablePalette serializablePalette = new SerializablePalette(palette.a());
        boolean result = false;

        try {
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(serializablePalette);
            oos.flush();
            result = true;
        } catch (IOException e) {
            // ignore
        }
        return result;
    }

    @Override
    public String a() {
        return "" + SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object data, OutputStream os) {
        return writeSerialized((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, os);
    }
}
