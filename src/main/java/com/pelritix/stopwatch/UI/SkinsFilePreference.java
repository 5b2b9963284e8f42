/*
 * Fills its list just before the dialog opens with the skin files found in the directory given by
 * Settings.SKIN_FILE_DIR.
 */
package com.pelritix.stopwatch.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.pelritix.stopwatch.util.Settings;

import java.io.File;
import java.io.FilenameFilter;

public class SkinsFilePreference extends ListPreference {
	private File[] files;

	public SkinsFilePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		File dir = new File(Settings.SKIN_FILE_DIR);
		files = dir.listFiles(
				new FilenameFilter() {
					@Override
					public boolean accept(File dir, String filename) {
						// matches() needs the whole name to fit, so only word characters may come
						// before .skin. A name like a-b.skin is skipped, while a bare .skin is
						// accepted.
						return filename.matches("\\w*\\.skin$");//只是aa.skin bb.skin这种英文的
					}
				});
		// listFiles returns null when the directory is missing
		if (files == null) {
			files = new File[0];
		}
		
		CharSequence[] list = new CharSequence[files.length];
		
		for (int i = 0; i < files.length; i++) {
			list[i] = files[i].getName();
		}
		
		// Names serve as both labels and values, so the stored value is a bare file name, not a
		// path.
		setEntries(list);
		setEntryValues(list);
		
		super.onPrepareDialogBuilder(builder);
	}
}
