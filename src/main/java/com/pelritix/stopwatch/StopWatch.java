/*
 * Application subclass that stores its own instance for static lookup and holds one shared daemon
 * Timer.
 */
package com.pelritix.stopwatch;

import android.app.Application;

import java.util.Timer;

public class StopWatch extends Application {

    public static final Timer TIMER = new Timer(true);
    private static StopWatch instence = null;

    public StopWatch() {
        instence = this;
    }

    public static StopWatch getInstence() {
        return instence;
    }

}
