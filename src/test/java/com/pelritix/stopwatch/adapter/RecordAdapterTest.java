/*
 * Checks RecordAdapter's rows. Each row shows an Item's serial, used time and lap time, and rows
 * alternate background colours by position. The third row reuses the second row's view as
 * convertView, so the colour has to be set again on reuse, not only on first inflation.
 */
package com.pelritix.stopwatch.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pelritix.stopwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordAdapterTest {

    @Test
    public void showsRowsInAlternatingColoursAlsoWhenRecycled() {
        final RecordAdapter adapter = new RecordAdapter(RuntimeEnvironment.getApplication());
        adapter.add(new RecordAdapter.Item("0", "00:00:01.00", "00:00:01.00"));
        adapter.add(new RecordAdapter.Item("1", "00:00:03.50", "00:00:02.50"));
        adapter.add(new RecordAdapter.Item("2", "00:00:04.00", "00:00:00.50"));
        assertEquals(3, adapter.getCount());

        // Null convertView and parent, and position 1 is expected to get black.
        final View second = adapter.getView(1, null, null);
        assertEquals("1", text(second, R.id.serial_number));
        assertEquals("00:00:03.50", text(second, R.id.used_time));
        assertEquals("00:00:02.50", text(second, R.id.lap_time));
        assertEquals(0xff000000, ((ColorDrawable)second.getBackground()).getColor());

        final View third = adapter.getView(2, second, null);
        assertEquals("2", text(third, R.id.serial_number));
        assertEquals("00:00:00.50", text(third, R.id.lap_time));
        // Position 2 gets 0xff555557, so the black left from row 1 was replaced on reuse.
        assertEquals(0xff555557, ((ColorDrawable)third.getBackground()).getColor());
    }

    private static String text(final View row, final int id) {
        return ((TextView)row.findViewById(id)).getText().toString();
    }
}
