/*
 * Checks that ClockView turns its three hand children to the angles for a set time. The view is
 * measured and laid out at 128 px square and given 3:30:15. Each hand's rotation is read by
 * drawing it on a canvas that captures the matrix the hand concatenates.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.pelritix.stopwatch.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockViewTest {

    @Test
    public void turnsTheHandsToTheTime() {
        final ClockView clock = new ClockView(RuntimeEnvironment.getApplication());
        clock.measure(View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY));
        clock.layout(0, 0, 128, 128);
        // 3 h 30 min 15 s is 12615 s, and times 1000 gives the milliseconds that Date takes.
        clock.setView(new Date(((3*60+30)*60+15)*1000L));
        // The expected angles are 105° for child 0 (3.5 hours at 30° an hour), 180° for child 1
        // (30 minutes at 6° each) and 90° for child 2 (15 seconds at 6° each).
        assertEquals(105f, degree(clock.getChildAt(0)), 0.01f);
        assertEquals(180f, degree(clock.getChildAt(1)), 0.01f);
        assertEquals(90f, degree(clock.getChildAt(2)), 0.01f);
    }

    /** The rotation that the hand draws itself with. */
    private static float degree(final View hand) {
        final Matrix[] turned = new Matrix[1];
        // This Canvas keeps the last matrix passed to concat. If the hand never calls concat while
        // drawing, turned[0] stays null.
        hand.draw(new Canvas(Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)) {
            @Override
            public void concat(final Matrix matrix) {
                // The matrix is copied so that later changes by the caller can't alter what was
                // captured.
                turned[0] = new Matrix(matrix);
            }
        });
        final float[] values = new float[9];
        turned[0].getValues(values);
        // For a rotation θ at uniform positive scale, MSKEW_Y is proportional to sin θ and
        // MSCALE_X to cos θ. So atan2 gives θ in (-180°, 180°], and adding 360 before the
        // remainder maps it into [0, 360). For example, -90° becomes 270°.
        return (float)((Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]))+360)%360);
    }
}
