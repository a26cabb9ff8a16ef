/*
 * Measures time from wall-clock tick readings. elapsed holds the total of finished intervals and
 * started the beginning of the open one, while is_running tells getElapsedTicks whether to add
 * that open interval. start and stop return early when already in the requested state, so repeated
 * calls neither move the start point nor count an interval twice.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

/** Measures elapsed time. */
public class Stopwatch {
    public static final long Frequency = 10000000;
    public static final boolean IsHighResolution = false;

    public Stopwatch() {
    }

    //
    // Static Methods
    //

    public static Stopwatch startNew() {
        Stopwatch res = new Stopwatch();
        res.start();
        return res;
    }

    public static long getTimestamp() {
        return DateTime.getNow().getTicks();
    }

    public final TimeSpan2 getElapsed() {
        return TimeSpan2.fromTicks(getElapsedTicks());
    }

    public final long getElapsedMilliseconds() {
        return (long)getElapsed().getTotalMilliseconds();
    }

    public final long getElapsedTicks() {
        // For example, elapsed 200 and started 1000 with the current timestamp at 1500 while
        // running gives 700; stop then stores the same 700 in elapsed.
        return is_running ? getTimestamp() - started + elapsed : elapsed;
    }

    public final boolean getIsRunning() {
        return this.is_running;
    }

    public final void reset() {
        this.elapsed = 0;
        this.is_running = false;
    }

    public final void start() {
        if (this.is_running)
            return;

        this.started = getTimestamp();
        this.is_running = true;
    }

    public final void stop() {
        if (!this.is_running)
            return;
        else
            this.elapsed += getTimestamp() - started;

        this.is_running = false;
    }

    public final void restart() {
        // Sets started directly instead of calling start, because start returns early while
        // is_running is still true.
        this.started = getTimestamp();
        this.elapsed = 0;
        this.is_running = true;
    }

    //
    // Private Fields
    //

    // Gets the total duration of the timer
    private long elapsed = 0;

    // Gets the start time
    private long started = 0;

    // Gets a value indicating whether the Stopwatch timer is running.
    private boolean is_running = false;
}
