/*
 * Drives StopWatchActivity's two buttons and its timer through a session in real time. It checks
 * button labels and visibility, the lap rows in the result list and the reset on long press. The
 * first test starts the watch and records laps 300 ms and 200 ms apart. It then pauses for 300 ms,
 * goes on and records a third lap, parsing each row's times into hundredths. The second test
 * destroys a running activity and expects no further work left due on the main looper. Real sleeps
 * are imprecise, so the time checks are bounds, not exact values.
 */
package com.pelritix.stopwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelritix.stopwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StopWatchActivityTest {

    @Test
    public void recordsLapsPausesGoesOnAndResetsOnLongPress() throws Exception {
        final StopWatchActivity activity = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        final Button button1 = activity.findViewById(R.id.button1);
        final Button button2 = activity.findViewById(R.id.button2);
        final ListView list = activity.findViewById(R.id.result_list);
        assertEquals("Start", button1.getText().toString());
        // Before start only button1 shows, and button2, which records laps, is gone.
        assertEquals(View.GONE, button2.getVisibility());

        button1.performClick();
        assertEquals("Pause", button1.getText().toString());
        assertEquals(View.VISIBLE, button2.getVisibility());
        Thread.sleep(300);
        button2.performClick();
        Thread.sleep(200);
        button2.performClick();
        // Pausing relabels button1 "Go on" and hides button2.
        button1.performClick();
        assertEquals("Go on", button1.getText().toString());
        assertEquals(View.GONE, button2.getVisibility());
        Thread.sleep(300);
        button1.performClick();
        assertEquals("Pause", button1.getText().toString());
        button2.performClick();
        // Drains posted work so the list shows every lap.
        ShadowLooper.idleMainLooper();

        assertEquals(3, list.getAdapter().getCount());
        // Rows run in lap order: row 1 carries serial 1, and row 0 holds the first lap.
        assertEquals("1", cell(list, 1, R.id.serial_number));
        final int total1 = hundredths(cell(list, 0, R.id.used_time));
        final int total2 = hundredths(cell(list, 1, R.id.used_time));
        // The first total is at least 30 hundredths after the 300 ms sleep, and the second is at
        // least 20 more after the 200 ms sleep.
        assertTrue(total1 >= 30 && total2 - total1 >= 20);
        // A first lap's lap time equals its total.
        assertEquals(total1, hundredths(cell(list, 0, R.id.lap_time)));
        // Each lap time is the difference of the totals, within one hundredth to allow for
        // rounding.
        assertTrue(Math.abs(total2 - total1 - hundredths(cell(list, 1, R.id.lap_time))) <= 1);
        // The pause is not counted.
        assertTrue(hundredths(cell(list, 2, R.id.lap_time)) < 20);

        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(activity.findViewById(R.id.timer).performLongClick());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Start", button1.getText().toString());
        assertEquals(View.GONE, button2.getVisibility());
    }

    @Test
    public void aDestroyedScreenGetsNoMoreTicks() throws Exception {
        final ActivityController<StopWatchActivity> controller = Robolectric.buildActivity(StopWatchActivity.class).setup();
        controller.get().findViewById(R.id.button1).performClick();
        // Tears the activity down while the watch runs, then drains whatever was already queued.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        // After the wait the main looper is expected to have nothing due, as it would if a tick
        // kept posting itself.
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());
    }

    private static String cell(final ListView list, final int row, final int id) {
        return ((TextView)list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static int hundredths(final String time) {
        // "HH:MM:SS.hh" splits at ':' and '.' into four numbers. For example, "00:01:02.50" gives
        // (0*60+1)*60+2 = 62 s, and 62*100+50 = 6250 hundredths.
        final String[] parts = time.split("[:.]");
        return ((Integer.parseInt(parts[0])*60+Integer.parseInt(parts[1]))*60+Integer.parseInt(parts[2]))*100
            +Integer.parseInt(parts[3]);
    }
}
