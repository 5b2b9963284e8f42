/*
 * Gives the preference tests an empty settings activity, plus a way to add a DialogPreference
 * under a key, click it and fetch the dialog Robolectric saw shown last.
 */
package com.pelritix.stopwatch.UI;

import android.app.AlertDialog;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A settings screen: opens a preference's dialog as a tap on the preference does. */
final class PreferenceDialogs {

    /**
     * Public, static and empty, so Robolectric can instantiate it as a plain PreferenceActivity.
     */
    public static class Settings extends PreferenceActivity {
    }

    static PreferenceActivity settings() {
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    static AlertDialog open(final PreferenceActivity settings, final DialogPreference preference, final String key) {
        final PreferenceScreen screen = settings.getPreferenceManager().createPreferenceScreen(settings);
        // The key chooses the shared preference that the dialog reads and stores.
        preference.setKey(key);
        screen.addPreference(preference);
        preference.performClick(screen);
        // Drains the looper so the dialog is shown before it is fetched.
        ShadowLooper.idleMainLooper();
        return (AlertDialog)ShadowAlertDialog.getLatestDialog();
    }
}
