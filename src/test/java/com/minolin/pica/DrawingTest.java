/*
 * Renders into real bitmaps using native graphics and checks pixel colours: the infusion wheel
 * drawn on a canvas handed out by a SurfaceHolder proxy, the arrow drawable drawn through UBitmap
 * and UGC, and UGC's transparency.
 */
package com.minolin.pica;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import com.minolin.pica.ui.Wheel;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;

/** The drawing helpers: the wheel draws through UGC, and UBitmap draws the project's drawables. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest extends ScreenTest {

    @Test
    public void wheelDrawsOnceItsSurfaceExists() {
        open(1);
        // selectDrug shows the drug editor that holds the wheel, and idle runs the pending
        // main-thread work before the wheel's size is read.
        activity.selectDrug(0);
        idle();
        Wheel wheel = activity.findViewById(R.id.wheel_infusion_rate);
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The proxy answers lockCanvas with the bitmap's canvas and every other call with null, so
        // whatever the wheel draws lands in the bitmap.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        wheel.surfaceCreated(holder);
        // The corner pixel at (2, 2) carries the primary colour, and the pixel a fifth of the way
        // across at mid-height is LabelGrey.
        assertEquals(activity.getColor(R.color.colorPrimary), bitmap.getPixel(2, 2));
        assertEquals(activity.getColor(R.color.LabelGrey), bitmap.getPixel(wheel.getWidth() / 5, wheel.getHeight() / 2));
    }

    @Test
    public void bitmapDrawsADrawableOfTheProject() {
        UBitmap arrow = new UBitmap(activity, R.drawable.ic_arrow_up);
        Bitmap bitmap = Bitmap.createBitmap(arrow.GetWidth(), arrow.GetHeight(), Bitmap.Config.ARGB_8888);
        arrow.Draw(new UGC(new Canvas(bitmap), activity, arrow.GetWidth(), arrow.GetHeight()), 0, 0);
        assertEquals(24, arrow.GetWidth());
        // The 24-pixel arrow is opaque red at its centre and fully transparent (0) at its corner.
        assertEquals(0xFFD32F2F, bitmap.getPixel(12, 12));
        assertEquals(0, bitmap.getPixel(0, 0));
    }

    @Test
    public void frameFillsTheGivenWidthAndHeight() {
        UBitmap arrow = new UBitmap(activity, R.drawable.ic_arrow_up);
        Bitmap bitmap = Bitmap.createBitmap(24, 48, Bitmap.Config.ARGB_8888);
        // Frame 0 is stretched to 24 by 48, so the centre of the taller bitmap at (12, 24) is
        // still the arrow's red.
        arrow.FillByIndex(new UGC(new Canvas(bitmap), activity, 24, 48), 0, 0, 24, 48, 0);
        assertEquals(0xFFD32F2F, bitmap.getPixel(12, 24));
    }

    @Test
    public void transparencyLowersTheAlphaOfTheColour() {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        UGC gc = new UGC(new Canvas(bitmap), activity, 2, 2);
        // Transparency 128 sets the alpha of both the UColor and the opaque 255-alpha red to 128.
        gc.SetTransparency(128);
        gc.SetDrawColor(new UColor());
        gc.FillRectangle(0, 0, 1, 2);
        gc.SetDrawColor(255, 0, 0, 255);
        gc.FillRectangle(1, 0, 1, 2);
        assertEquals(128, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(128, Color.alpha(bitmap.getPixel(1, 0)));
    }
}
