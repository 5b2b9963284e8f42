/*
 * Checks skin switching from start to end. The main activity's timer first draws with the default
 * skin. SkinSwitchPreference's dialog lists the skins, and choosing the second stores its folder
 * name under Settings.SKIN_DIR_URL. A redraw of the timer then uses the new images. Image widths
 * tell the skins apart: the default zero is 40 px and the second skin's is 30 px.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.pelritix.stopwatch.R;
import com.pelritix.stopwatch.activity.StopWatchActivity;
import com.pelritix.stopwatch.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SkinSwitchPreferenceTest {

    @Test
    public void listsTheSkinsByNameAndTheTimerRedrawsWithTheChosenOne() {
        final Activity activity = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        final TimerView timer = activity.findViewById(R.id.timer);
        // reDraw loads the digit images from the current skin, and 40 px marks the default skin's
        // zero.
        timer.reDraw();
        assertEquals(40, firstDigit(timer).getIntrinsicWidth());

        final PreferenceActivity settings = PreferenceDialogs.settings();
        final AlertDialog dialog = PreferenceDialogs.open(settings, new SkinSwitchPreference(settings, null),
            Settings.SKIN_DIR_URL);
        final ListAdapter skins = dialog.getListView().getAdapter();
        // Items are compared by toString, so the adapter's entries only need to print as the skin
        // names.
        assertArrayEquals(new Object[] { "Default", "Second" }, new Object[] { skins.getItem(0).toString(),
            skins.getItem(1).toString() });

        // Clicks row 1 as a tap would, then drains the looper so the choice is stored before it is
        // read.
        Shadows.shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        // The stored value is the lower-case folder name "second", not the shown label "Second".
        assertEquals("second", PreferenceManager.getDefaultSharedPreferences(settings).getString(Settings.SKIN_DIR_URL, null));

        timer.reDraw();
        // The second skin's zero is 30 px wide; its marks fall back to the default skin's.
        assertEquals(30, firstDigit(timer).getIntrinsicWidth());
        // Child 2 of the timer is such a mark, 10 px wide.
        assertEquals(10, ((ImageView)timer.getChildAt(2)).getDrawable().getIntrinsicWidth());
    }

    private static android.graphics.drawable.Drawable firstDigit(final TimerView timer) {
        // Child 0 is a DigitView, and getCurrentView gives the ImageView it shows.
        return ((ImageView)((DigitView)timer.getChildAt(0)).getCurrentView()).getDrawable();
    }
}
