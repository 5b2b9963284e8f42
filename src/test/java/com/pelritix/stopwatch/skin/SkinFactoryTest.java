/*
 * Tests SkinFactory's styling of views. The first test reads what the main activity's button2 got
 * at setup and checks that the timer got nothing. The other two call the private setPadding and
 * setTextColor through reflection with sample strings. padding returns left, top, right, bottom,
 * so each expected array is in that order, not the order of the string's values.
 */
package com.pelritix.stopwatch.skin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelritix.stopwatch.R;
import com.pelritix.stopwatch.activity.StopWatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class SkinFactoryTest {

    @Test
    public void skinsTheViewsWhoseStyleNamesAConfigEntry() {
        final StopWatchActivity activity = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        final Button button = activity.findViewById(R.id.button2);
        // button2 is expected to get a dark background, light text and padding of left 16, top 8,
        // right 16 and bottom 8.
        assertEquals(0xff303030, ((ColorDrawable)button.getBackground()).getColor());
        assertEquals(0xffeeeeee, button.getCurrentTextColor());
        assertArrayEquals(new int[] { 16, 8, 16, 8 }, padding(button));

        final View timer = activity.findViewById(R.id.timer);
        // The timer is expected to get no background and zero padding.
        assertNull(timer.getBackground());
        assertArrayEquals(new int[] { 0, 0, 0, 0 }, padding(timer));
    }

    @Test
    public void paddingTakesOneToFourValuesInTopRightBottomLeftOrder() throws Exception {
        // setAccessible lets the test call the private method.
        final Method setPadding = SkinFactory.class.getDeclaredMethod("setPadding", View.class, String.class);
        setPadding.setAccessible(true);
        final SkinFactory factory = new SkinFactory(RuntimeEnvironment.getApplication());
        final View view = new View(RuntimeEnvironment.getApplication());
        // One value sets all four sides.
        setPadding.invoke(factory, view, "10");
        assertArrayEquals(new int[] { 10, 10, 10, 10 }, padding(view));
        // "10 20" gives top and bottom 10 and right and left 20, read back as left 20, top 10,
        // right 20, bottom 10.
        setPadding.invoke(factory, view, "10 20");
        assertArrayEquals(new int[] { 20, 10, 20, 10 }, padding(view));
        // "10 20 30" gives top 10, right 20 and bottom 30, and left takes right's 20.
        setPadding.invoke(factory, view, "10 20 30");
        assertArrayEquals(new int[] { 20, 10, 20, 30 }, padding(view));
        // Four values go top, right, bottom, left, so left becomes 40.
        setPadding.invoke(factory, view, "10 20 30 40");
        assertArrayEquals(new int[] { 40, 10, 20, 30 }, padding(view));
        // Five values leave the padding as the previous call set it.
        setPadding.invoke(factory, view, "1 2 3 4 5");
        assertArrayEquals(new int[] { 40, 10, 20, 30 }, padding(view));
    }

    @Test
    public void textColourAppliesAnyResolvedColourWhiteIncluded() throws Exception {
        final Method setTextColor = SkinFactory.class.getDeclaredMethod("setTextColor", View.class, String.class);
        setTextColor.setAccessible(true);
        final SkinFactory factory = new SkinFactory(RuntimeEnvironment.getApplication());
        final TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Opaque white must be applied like any other colour.
        setTextColor.invoke(factory, view, "#ffffffff");
        assertEquals(0xffffffff, view.getCurrentTextColor());
        // Neither an unparsable string nor an unresolved reference may change the colour or throw,
        // since invoke would rethrow any exception from setTextColor.
        setTextColor.invoke(factory, view, "not a colour");
        setTextColor.invoke(factory, view, "@color/nosuch");
        assertEquals(0xffffffff, view.getCurrentTextColor());
    }

    private static int[] padding(final View view) {
        return new int[] { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() };
    }
}
