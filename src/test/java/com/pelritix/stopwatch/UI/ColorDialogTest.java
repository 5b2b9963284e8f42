/*
 * Exercises the colour dialog and its ColorView ring through synthetic taps. The first test opens
 * a ColorDialog on opaque red, taps the alpha bar at its middle and picks blue on the ring. It
 * then taps the centre and checks that the colour reaches the listener and the dialog closes. The
 * second test sets a bare ColorView at 200x200 and checks the colour at points on its ring. A tap
 * is a DOWN then an UP at the same point, dispatched straight to the view.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.pelritix.stopwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ColorDialogTest {

    @Test
    public void theBarSetsAlphaTheRingHueAndTheCentreHandsTheColourOn() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] handed = { 0 };
        // A lambda may only capture effectively final locals, so the listener writes the handed
        // colour into a one-slot array.
        final ColorDialog dialog = new ColorDialog(activity, color -> handed[0] = color, 0xffff0000);
        dialog.show();
        // Drains the looper so the dialog's views are laid out before the bar's width and height
        // are read.
        ShadowLooper.idleMainLooper();
        final ColorView ring = dialog.findViewById(R.id.color_view);
        final SeekBar bar = dialog.findViewById(R.id.alpha_bar);
        assertEquals(0xffff0000, ring.getColor());
        // Full opacity, 0xff, shows on the alpha bar as progress 255.
        assertEquals(255, bar.getProgress());

        tap(bar, bar.getWidth()/2f, bar.getHeight()/2f);
        final int alpha = bar.getProgress();
        // A tap at the middle of the bar is expected near half of 255, so 128 within 10.
        assertEquals(128, alpha, 10);
        // The bar replaces only the top byte and the hue stays red. For example, alpha 128 gives
        // 0x80ff0000.
        assertEquals(alpha << 24 | 0xff0000, ring.getColor());

        // Straight below the centre the ring is blue.
        tap(ring, 100, 190);
        // The new hue keeps the alpha chosen on the bar.
        assertEquals(alpha << 24 | 0x0000ff, ring.getColor());

        // (100, 100) is the ring's centre, which hands the current colour to the listener and
        // closes the dialog.
        tap(ring, 100, 100);
        assertFalse(dialog.isShowing());
        assertEquals(alpha << 24 | 0x0000ff, handed[0]);
    }

    @Test
    public void theRingBlendsTheColoursBetweenItsStops() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ring starts on opaque black.
        final ColorView ring = new ColorView(activity, 0xff000000);
        // At 200x200 the centre is (100, 100), so points 90 px to the right or left, at x 190 and
        // 10, lie on the ring.
        activity.setContentView(ring, new android.view.ViewGroup.LayoutParams(200, 200));
        ShadowLooper.idleMainLooper();
        // Right of the centre: the first stop, white.
        tap(ring, 190, 100);
        assertEquals(0xffffffff, ring.getColor());
        // Left of the centre: half way round, cyan.
        tap(ring, 10, 100);
        assertEquals(0xff00ffff, ring.getColor());
        // A sixteenth of the way round: half way from white to black.
        final double angle = Math.PI/8;
        // Radius 80 keeps the tap on the ring. Screen y grows downward, so a positive angle turns
        // clockwise. Each channel is expected at 0x80, which is 128, the rounded middle of 255 and
        // 0.
        tap(ring, 100+(float)(80*Math.cos(angle)), 100+(float)(80*Math.sin(angle)));
        assertEquals(0xff808080, ring.getColor());
    }

    private static void tap(final View view, final float x, final float y) {
        for(final int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // Down and up share the point and take their times from uptimeMillis. recycle hands
            // the event back after dispatch.
            final MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
