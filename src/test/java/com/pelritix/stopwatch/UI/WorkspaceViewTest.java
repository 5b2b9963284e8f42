/*
 * Tests WorkspaceView's paging with both animation types on three pages 480 px wide. A drag is a
 * DOWN followed by four evenly spaced MOVEs to the target. A release is an UP followed by three
 * rounds of advancing the main looper a second, computing the scroll and drawing, which gives a
 * scroll animation time to finish. The page reported to the OnScreenChangeListener, the selection
 * and scrollX are then checked. Once settled, scrollX is the page index times 480.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceViewTest {

    @Test
    public void aSwipeSettlesOnTheNextPageAndTellsTheListener() {
        // Both animation types must settle alike for a leftward swipe.
        for(final String animType : new String[] { WorkspaceView.AnimType.NORMAL, WorkspaceView.AnimType._3D }) {
            final WorkspaceView pages = pages(animType);
            // Moves 250 px to the left. Released at 150, the view is expected on page 1, scrolled
            // 1 × 480 = 480.
            drag(pages, 400, 150);
            assertEquals(1, release(pages, 150));
            assertEquals(1, pages.getSelection());
            assertEquals(480, pages.getScrollX());
        }
    }

    @Test
    public void aDragBackFromTheFirstPageStopsThereIn3dOnly() {
        final WorkspaceView normal = pages(WorkspaceView.AnimType.NORMAL);
        // Dragging 300 px right from page 0 in NORMAL lets the content follow the finger past the
        // start, to scrollX -300.
        drag(normal, 100, 400);
        assertEquals(-300, normal.getScrollX());
        // On release it returns to page 0 at scroll 0.
        assertEquals(0, release(normal, 400));
        assertEquals(0, normal.getScrollX());

        final WorkspaceView turning = pages(WorkspaceView.AnimType._3D);
        drag(turning, 100, 400);
        // In 3D the same drag leaves the scroll at 0.
        assertEquals(0, turning.getScrollX());
    }

    /** Three pages of 480 px. */
    private static WorkspaceView pages(final String animType) {
        final WorkspaceView pages = new WorkspaceView(RuntimeEnvironment.getApplication());
        pages.setAnimType(animType);
        for(int i = 0; i < 3; i++) {
            final View page = new View(RuntimeEnvironment.getApplication());
            page.setClickable(true);
            pages.addView(page);
        }
        // The EXACTLY specs fix the size at 480x800, and layout must follow measure before scroll
        // positions mean anything.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        return pages;
    }

    private static void drag(final WorkspaceView pages, final float x, final float toX) {
        touch(pages, MotionEvent.ACTION_DOWN, x);
        for(int step = 1; step <= 4; step++) {
            // Float steps of (toX - x) / 4, so a drag from 400 to 150 moves to 337.5, 275, 212.5
            // and 150.
            touch(pages, MotionEvent.ACTION_MOVE, x+(toX-x)*step/4);
        }
    }

    /** Lifts the finger, lets the pages settle, and returns the page the listener is told. */
    private static int release(final WorkspaceView pages, final float x) {
        final int[] told = { -1 };
        // The listener is set just before the UP, so only this release is recorded. A result of -1
        // means it was never called.
        pages.setOnScreenChangeListener((parent, now, selection) -> told[0] = selection);
        touch(pages, MotionEvent.ACTION_UP, x);
        final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for(int frame = 0; frame < 3; frame++) {
            // idleFor advances the paused main looper's clock. computeScroll then reads the scroll
            // position at the new time.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pages.computeScroll();
            pages.draw(canvas);
        }
        return told[0];
    }

    private static void touch(final View view, final int action, final float x) {
        // y stays at 400, mid-height, so every event differs only in x.
        final MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 400, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
