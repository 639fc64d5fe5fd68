/*
 * Runs the palette codec the way Glide 3 would. PaletteDecoder turns a stream into a Palette
 * either by decoding an image through StreamBitmapDecoder or by reading bytes that
 * PaletteMagicEncoder wrote around SerializedPaletteEncoder. The tests cover the image path, a
 * full encode and decode round trip, the rebuild without filters, a zero-led stream that must
 * fail, and PaletteTarget.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The palette codec as Glide 3 calls it: Glide's own bitmap decoder under PaletteDecoder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteCodecTest {
    private static ResourceDecoder<InputStream, Palette> decoder() {
        return new PaletteDecoder(new SerializedPaletteDecoder(), new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void encodedPaletteDecodesToTheSameSwatchesForEveryTarget() throws Exception {
        Palette palette = decoder().decode(new ByteArrayInputStream(Screens.asset("red_square.png")), 100, 100).get();
        // A palette made from an image must carry the eight PaletteTargets, in order from first to
        // eighth.
        assertEquals(Arrays.asList(PaletteTargets.firstTarget, PaletteTargets.secondTarget, PaletteTargets.thirdTarget, PaletteTargets.fourthTarget,
                PaletteTargets.fifthTarget, PaletteTargets.sixthTarget, PaletteTargets.seventhTarget, PaletteTargets.eighthTarget), palette.getTargets());
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PaletteMagicEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out);
        // Encoded output begins with a zero byte, and the same decoder that read the PNG must read
        // these bytes back into an equal palette.
        assertEquals(0, out.toByteArray()[0]);
        Palette decoded = decoder().decode(new ByteArrayInputStream(out.toByteArray()), 100, 100).get();
        assertEquals(palette.getSwatches(), decoded.getSwatches());
        // Each target's chosen swatch is compared as well, so the choice per target must survive
        // the round trip too.
        for (Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), decoded.getSwatchForTarget(target));
        }
    }

    @Test
    public void imageThatTheFiltersRejectIsRebuiltWithoutThem() throws Exception {
        BufferedImage white = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        // A new TYPE_INT_RGB image is black, and a Graphics from getGraphics draws in white by
        // default, so this fills the image white.
        white.getGraphics().fillRect(0, 0, 40, 40);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(white, "png", png);
        Palette palette = decoder().decode(new ByteArrayInputStream(png.toByteArray()), 40, 40).get();
        // Palette's default filter rejects near-white colours, so a first swatch with a population
        // of 40 * 40 = 1600 shows that the palette was built again without filters.
        assertEquals(40 * 40, palette.getSwatches().get(0).getPopulation());
    }

    @Test
    public void zeroLedStreamWithoutAPaletteFails() {
        try {
            // The stream has a leading zero but no palette behind it, so decode must throw
            // IOException rather than return.
            decoder().decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 10, 10);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void paletteTargetHandsThePaletteOnAndChecksItsSize() throws Exception {
        Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(Color.RED, 10)));
        Palette[] delivered = new Palette[1];
        int[] size = new int[2];
        PaletteTarget target = new PaletteTarget(p -> delivered[0] = p);
        target.onResourceReady(palette, null);
        assertSame(palette, delivered[0]);
        target.getSize((width, height) -> { size[0] = width; size[1] = height; });
        // Without a given size, the target asks Glide for SIZE_ORIGINAL.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);

        java.lang.reflect.Constructor<PaletteTarget> sized = PaletteTarget.class.getDeclaredConstructor(PaletteCallback.class, int.class, int.class);
        sized.setAccessible(true);
        try {
            // The sized constructor is reached by reflection. With width 0, getSize must throw
            // IllegalArgumentException before calling back, because the callback here fails the
            // test.
            sized.newInstance(null, 0, 10).getSize((width, height) -> fail());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
