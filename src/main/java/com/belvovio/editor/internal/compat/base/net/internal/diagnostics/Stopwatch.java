/*
 * Measures elapsed time in DateTimeValue ticks, summing every start-to-stop interval; start and
 * stop do nothing when already in that state.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

public class Stopwatch {

    private long accumulatedTicks = 0;
    private long startTicks = 0;
    private boolean running = false;

    public static Stopwatch startNew() {
        Stopwatch sw = new Stopwatch();
        sw.start();

        return sw;
    }

    public static long getTimestamp() {
        return DateTimeValue.getNow().getTicks();
    }

    public final TimeSpan2 getElapsed() {
        return TimeSpan2.fromTicks(getElapsedTicks());
    }

    /**
     * Truncates the fractional part of the total milliseconds.
     */
    public final long getElapsedMilliseconds() {
        return (long) getElapsed().getTotalMilliseconds();
    }

    /**
     * While running, the open interval is added live: 100 ticks already stored plus a run begun 50
     * ticks ago gives 150.
     */
    public final long getElapsedTicks() {
        if (running)
            return getTimestamp() - startTicks + accumulatedTicks;
        else
            return accumulatedTicks;
    }

    public final void start() {
        if(running)
            return;

        startTicks = getTimestamp();
        running = true;
    }

    public final void stop() {
        if(!running)
            return;

        accumulatedTicks += getTimestamp() - startTicks;
        running = false;
    }
}
