/*
 * Glide decoder that reads one Java-serialized SerializablePalette from the stream and returns its
 * palette as a resource.
 */
package com.mivorio.dev716526.app773243;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder {
    public SerializedPaletteDecoder() { }

    private static Resource<Palette> readSerialized(InputStream inputStream) throws IOException {
        try {
            // The stream must start with the serialization header that SerializedPaletteEncoder's
            // ObjectOutputStream wrote.
            ObjectInputStream is = new ObjectInputStream(inputStream);
            SerializablePalette serializablePalette = (SerializablePalette) is.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public String getId() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

    @Override
    public Resource decode(Object data, int width, int height) throws IOException {
        return readSerialized((InputStream) data);
    }
}
