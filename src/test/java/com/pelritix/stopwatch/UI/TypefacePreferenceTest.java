/*
 * Checks TypefacePreference's dialog. It has two rows, each a TextView showing sample digits in
 * its own font. Tapping a row stores that font's asset path under the key and closes the dialog.
 * The fonts are told apart by width: in a monospaced face "iiii" and "WWWW" measure the same, and
 * in the serif face they don't.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TypefacePreferenceTest {

    @Test
    public void previewsEachFontInItsFaceAndATapStoresIt() {
        final PreferenceActivity settings = PreferenceDialogs.settings();
        final AlertDialog dialog = PreferenceDialogs.open(settings, new TypefacePreference(settings, null), "TYPEFACE");
        final ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter build each row afresh.
        final TextView mono = (TextView)list.getAdapter().getView(0, null, list);
        final TextView serif = (TextView)list.getAdapter().getView(1, null, list);
        assertEquals("123456789", mono.getText().toString());
        // Each row draws in its own font: in the monospaced one i is as wide as W.
        assertEquals(mono.getPaint().measureText("iiii"), mono.getPaint().measureText("WWWW"), 0.5f);
        assertNotEquals(serif.getPaint().measureText("iiii"), serif.getPaint().measureText("WWWW"), 0.5f);

        // Row 1 is the serif font, so its asset path is expected under "TYPEFACE".
        Shadows.shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("fonts/DejaVuSerif.ttf", PreferenceManager.getDefaultSharedPreferences(settings).getString("TYPEFACE", null));
    }
}
