/*
 * Tests the app's small views and helpers against a real, set-up Gallery139828 screen, reading
 * results from shadows, animations and drawn pixels. Native graphics mode makes bitmap decoding
 * and drawing real, so decoded sizes and pixel values can be asserted. BitmapSampler's static caps
 * are the only state that crosses tests, and the @After method puts them back to 0.
 */
package com.mivorio.dev716526.app773243;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.widget.RelativeLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsAndHelpersTest {
    /**
     * As a field initializer, this runs for each test method, because JUnit makes a new instance
     * per test.
     */
    private final Activity activity = Robolectric.buildActivity(Gallery139828.class).setup().get();

    @After
    public void resetSamplerCaps() {
        // The caps are static, so without this reset the 500 caps from one test would still hold
        // when the next test decodes.
        BitmapSampler.maxWidth = 0;
        BitmapSampler.maxHeight = 0;
    }

    @Test
    public void slidingPanelSlidesInVisibleAndOutToGoneOncePerChange() {
        // slideDuration comes in as 500 through the attributes, and the started animation must
        // take exactly that long.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "500").build());
        panel.setMinimumHeight(50);
        RelativeLayout parent = new RelativeLayout(activity);
        parent.addView(panel);
        activity.setContentView(parent);
        panel.animateVisibility(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        panel.clearAnimation();
        panel.animateVisibility(true, true);
        // With the animation cleared, asking for the state the panel already has starts no new
        // slide.
        assertNull(panel.getAnimation());

        panel.animateVisibility(false, true);
        // A slide-out keeps the panel VISIBLE until its animation ends, and only then sets it to
        // GONE.
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // Shown without a slide while it still slides out: it stays shown.
        panel.animateVisibility(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        panel.animateVisibility(false, true);
        panel.animateVisibility(true, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void tintableImageViewTintsFromAColourOrAColourStateList() {
        TintableImageView view = new TintableImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff00ff00").build());
        // A plain colour becomes a PorterDuffColorFilter of exactly that colour.
        assertEquals(0xff00ff00, ((PorterDuffColorFilter) view.getColorFilter()).getColor());

        view = new TintableImageView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@color/abc_primary_text_material_light").build());
        ColorStateList list = AppCompatResources.getColorStateList(activity, R.color.abc_primary_text_material_light);
        // A colour state list is resolved for the view's current drawable state, with transparent
        // as the fallback.
        assertEquals(list.getColorForState(view.getDrawableState(), Color.TRANSPARENT), ((PorterDuffColorFilter) view.getColorFilter()).getColor());
    }

    @Test
    public void bitmapSamplerHalvesByPowersOfTwoUnderTheCaps() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3000, 2000, BufferedImage.TYPE_INT_RGB), "png", png);
        // Without caps, 3000 is sampled by 4 to 750. With 500 by 500 caps, 750 is still too wide,
        // so the sample size doubles to 8, giving 3000 / 8 = 375.
        assertEquals(750, BitmapSampler.decodeSampled(new ByteArrayInputStream(png.toByteArray())).getWidth());
        BitmapSampler.maxWidth = 500;
        BitmapSampler.maxHeight = 500;
        assertEquals(375, BitmapSampler.decodeSampled(new ByteArrayInputStream(png.toByteArray())).getWidth());
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must be set before drawing, because a drawable paints only inside its bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void gradientIsOneDrawableFromTransparentToTheColourAtTheBottom() {
        Drawable gradient = GradientDrawableProvider.getGradientDrawable();
        // Both calls return one object, so the gradient is made once and then shared.
        assertSame(gradient, GradientDrawableProvider.getGradientDrawable());
        Bitmap bitmap = draw(gradient, 10, 100);
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 0)));
        // The top row must be fully transparent, and the bottom row's alpha must be 0xE5 within a
        // delta of 3.
        assertEquals(0xE5, Color.alpha(bitmap.getPixel(5, 99)), 3);
    }

    @Test
    public void menuIconTinterTintsTheItemsIcon() {
        RoboMenuItem item = new RoboMenuItem(R.id.share);
        // This first call comes while the item has no icon and must not throw; only the second
        // call, after setIcon, has an icon to tint.
        MenuIconTinter.tintIcon(item, Color.RED);
        item.setIcon(new ColorDrawable(Color.WHITE));
        MenuIconTinter.tintIcon(item, Color.RED);
        assertEquals(Color.RED, draw(item.getIcon(), 4, 4).getPixel(2, 2));
    }

    @Test
    public void hideOnAnimationEndAndStartActivityRunnable() {
        View view = new View(activity);
        // onAnimationEnd does not need the animation, so null is enough here.
        new HideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        new StartActivityRunnable(activity, intent).run();
        // assertSame shows that the runnable starts the exact intent it was given.
        assertSame(intent, shadowOf(activity).getNextStartedActivity());
    }
}
