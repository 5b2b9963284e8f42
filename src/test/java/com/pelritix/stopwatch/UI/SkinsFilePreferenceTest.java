/*
 * Checks that SkinsFilePreference lists only the skin files in Settings.SKIN_FILE_DIR. The test
 * creates five empty files there, opens the dialog through PreferenceDialogs and compares the set
 * of listed names. The @After method deletes the files and then each folder left empty, walking
 * upward.
 */
package com.pelritix.stopwatch.UI;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import com.pelritix.stopwatch.util.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SkinsFilePreferenceTest {

    private final File dir = new File(Settings.SKIN_FILE_DIR);
    /**
     * Only day2.skin and night.skin are expected to be listed. The rest have a different ending
     * or, as "my skin.skin" does, contain a space.
     */
    private final String[] names = { "night.skin", "day2.skin", "my skin.skin", "night.skin.txt", "notes.txt" };

    @Test
    public void listsOnlyTheSkinFilesInTheSkinFolder() throws Exception {
        // mkdirs also creates missing parent folders. Its false result when the folder already
        // exists is ignored.
        dir.mkdirs();
        for(final String name : names) {
            new File(dir, name).createNewFile();
        }
        final PreferenceActivity settings = PreferenceDialogs.settings();
        final AlertDialog dialog = PreferenceDialogs.open(settings, new SkinsFilePreference(settings, null), "SKIN_FILE");
        final ListAdapter files = dialog.getListView().getAdapter();
        // A sorted set makes the check ignore listing order and duplicates.
        final TreeSet<String> listed = new TreeSet<String>();
        for(int i = 0; i < files.getCount(); i++) {
            listed.add(files.getItem(i).toString());
        }
        assertEquals(new TreeSet<String>(Arrays.asList("day2.skin", "night.skin")), listed);
    }

    @After
    public void removeTheFiles() {
        for(final String name : names) {
            new File(dir, name).delete();
        }
        // Only empty folders go: /sdcard/stopwatch/skin, then those above it.
        for(File folder = dir; folder != null && folder.delete(); folder = folder.getParentFile()) {
        }
    }
}
