/*
 * Checks DrawableCache sizing and caching on a fixed xhdpi screen, where ScreenScaler doubles
 * dimensions, and checks scaling at a fractional density.
 */
package com.bramelio.plugin.manager.image;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import com.bramelio.plugin.conf.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-xhdpi")
public class DrawableCacheTest {

    @Test
    public void scaledDrawableIsCachedUntilClear() {
        AppContext.context = RuntimeEnvironment.getApplication();
        DrawableCache cache = DrawableCache.getInstance();
        // The cache is a shared instance, so it is cleared before the test relies on its contents.
        cache.clear();
        Drawable logo = cache.getDrawable(ImageAsset.ALI_LOGO, 30, 20);
        // At density 2 the requested 30 by 20 comes back as a 60 by 40 bitmap.
        assertEquals(60, ((BitmapDrawable) logo).getBitmap().getWidth());
        assertEquals(40, ((BitmapDrawable) logo).getBitmap().getHeight());
        // A repeat request with the same asset and size returns the identical object until clear
        // is called.
        assertSame(logo, cache.getDrawable(ImageAsset.ALI_LOGO, 30, 20));
        // A 0 by 0 request still yields a drawable.
        assertNotNull(cache.getDrawable(ImageAsset.SHADOW_BG, 0, 0));
        cache.clear();
        assertNotSame(logo, cache.getDrawable(ImageAsset.ALI_LOGO, 30, 20));
        assertEquals(40, ScreenScaler.getInstance().scale(20));
    }

    @Test
    public void aSizeAskedAfterTheNaturalOneIsGiven() {
        AppContext.context = RuntimeEnvironment.getApplication();
        DrawableCache.getInstance().clear();
        // Loading the natural size first must not make a later sized request reuse that unscaled
        // entry: the 30-wide request still comes back 60 wide.
        DrawableCache.getInstance().getDrawable(ImageAsset.ALI_LOGO, 0, 0);
        assertEquals(60, ((BitmapDrawable) DrawableCache.getInstance().getDrawable(ImageAsset.ALI_LOGO, 30, 20)).getBitmap().getWidth());
    }

    @Test
    public void fractionalDensityScalesByItself() {
        AppContext.context = RuntimeEnvironment.getApplication();
        // hdpi has density 1.5, so a ScreenScaler built after the change scales 20 to 30.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(30, new ScreenScaler((byte) 0).scale(20));
    }
}
