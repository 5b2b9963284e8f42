/*
 * Checks that PagePointerView keeps one child per dot as its count grows, shrinks or is set again,
 * and draws only the current dot as selected. shown reads pixel (6, 6) of each dot's background
 * bitmap and writes + for the selected colour and - for any other.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagePointerViewTest {

    @Test
    public void showsAsManyDotsAsItsCountWithOnlyTheCurrentSelected() {
        final PagePointerView dots = new PagePointerView(RuntimeEnvironment.getApplication());
        dots.setCount(3);
        dots.setCurrent(1);
        assertEquals("-+-", shown(dots));
        // Setting the same count again must leave the dots and the selection as they were.
        dots.setCount(3);
        assertEquals("-+-", shown(dots));
        dots.setCount(4);
        dots.setCurrent(3);
        assertEquals("---+", shown(dots));
        // Shrinking from 4 to 2 leaves current 3 out of range, and the test then expects the last
        // dot, index 1, to be selected.
        dots.setCount(2);
        assertEquals("-+", shown(dots));
        dots.setCount(3);
        // Going 2, then 3, then 1 must end with a single selected dot.
        dots.setCount(1);
        assertEquals("+", shown(dots));
    }

    /** A dot each: + for the selected image, - for the normal one. */
    private static String shown(final PagePointerView dots) {
        final StringBuilder shown = new StringBuilder();
        for(int i = 0; i < dots.getChildCount(); i++) {
            // The cast expects each dot's background to be a BitmapDrawable, and (6, 6) must lie
            // inside its bitmap.
            final int colour = ((BitmapDrawable)dots.getChildAt(i).getBackground()).getBitmap().getPixel(6, 6);
            shown.append(colour == 0xff2090ff ? '+' : '-');
        }
        return shown.toString();
    }
}
