/*
 * Drives the launcher activity through a scripted series of presses and prints a text snapshot of
 * the screen after each one. run finds the launcher activity through the package manager and
 * builds it. It then walks the whitespace-separated tokens. After each token it acts on, it drains
 * the main looper so that work posted by the press is done before print reads the two buttons and
 * the result rows. print builds each row from the list's adapter, so it reads each row's content
 * straight from the adapter.
 */
package com.pelritix.stopwatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric: Android's part is played by Robolectric, which makes the
 * manifest's application class; this opens the launcher activity, performs the presses given in
 * -Dpresses (button1, button2, long = a long press on the timer, a number = a wait of that many ms)
 * and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager's launcher lookup for this package, so the
        // class opened is whatever the manifest names as the launcher, not a name fixed here.
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Class<? extends Activity> launcher = (Class<? extends Activity>)Class.forName(launch.getComponent()
            .getClassName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before the first snapshot.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        print(activity, "start");
        // An unset or empty property splits into a single empty token, which matches no branch and
        // is skipped, so only the start snapshot is printed.
        for(final String press : System.getProperty("presses", "").trim().split("\\s+")) {
            if(press.equals("button1") || press.equals("button2")) {
                activity.findViewById(press.equals("button1") ? R.id.button1 : R.id.button2).performClick();
            } else if(press.equals("long")) {
                activity.findViewById(R.id.timer).performLongClick();
            } else if(press.matches("\\d+")) {
                // A number sleeps the test thread in real time, e.g. "300" waits 300 ms before the
                // looper is drained and the screen printed.
                Thread.sleep(Long.parseLong(press));
            } else {
                // Unknown tokens neither act nor print.
                continue;
            }
            // A press can post work to the main looper, so the looper is drained first to let the
            // snapshot show the press's result.
            ShadowLooper.idleMainLooper();
            print(activity, press);
        }
    }

    private static void print(final Activity activity, final String press) {
        final StringBuilder screen = new StringBuilder("after " + press + ":");
        // Each button prints as its label in brackets, with "(hidden)" for any visibility other
        // than VISIBLE, so both INVISIBLE and GONE read as hidden.
        for(final int id : new int[] { R.id.button1, R.id.button2 }) {
            final Button button = activity.findViewById(id);
            screen.append("  [").append(button.getText()).append(button.getVisibility() == View.VISIBLE ? "]" : "] (hidden)");
        }
        final ListView list = activity.findViewById(R.id.result_list);
        final ListAdapter rows = list.getAdapter();
        for(int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            final View row = rows.getView(i, null, list);
            // Each row prints as its serial number, used time and lap time, separated by two
            // spaces.
            screen.append("\n    ").append(((TextView)row.findViewById(R.id.serial_number)).getText()).append("  ")
                .append(((TextView)row.findViewById(R.id.used_time)).getText()).append("  ")
                .append(((TextView)row.findViewById(R.id.lap_time)).getText());
        }
        System.out.println(screen);
    }
}
