/*
 * Measures elapsed time in ticks of DateTimeValue.now, adding up the spans between start and stop
 * calls until reset or restart clears them. elapsedTicks holds the finished spans and
 * startTimestamp the start of the current one, so reads while running add the live span.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

public class Stopwatch {

	/**
	 * Ten million ticks per second makes one tick 100 nanoseconds.
	 */
	public static final long TICKS_PER_SECOND = 10000000L;
	public static final boolean IS_HIGH_RESOLUTION = false;

	private long elapsedTicks = 0;
	private long startTimestamp = 0;
	private boolean running = false;

	public static Stopwatch startNew () {
		Stopwatch timer = new Stopwatch ();
		timer.start ();
		return timer;
	}

	public static long getTimestamp () {
		return DateTimeValue.now ().getTicks ();
	}

	public final TimeSpan2 getElapsed () {
		return TimeSpan2.fromTicks (getElapsedTicks ());
	}

	public final long getElapsedMilliseconds () {
		return (long)getElapsed ().getTotalMilliseconds ();
	}

	public final long getElapsedTicks () {
		// Example: 5,000,000 ticks kept from an earlier span plus 2,000,000 since the last start
		// gives 7,000,000.
		return running ? getTimestamp () - startTimestamp + elapsedTicks: elapsedTicks;
	}

	public final boolean isRunning () {
		return running;
	}

	public final void reset () {
		elapsedTicks = 0L;
		running = false;
	}

	public final void start () {
		// A second start leaves the current span's start time unchanged.
		if (running) {
			return;
		}
		startTimestamp = getTimestamp ();
		running = true;
	}

	public final void stop () {
		if (!running) {
			return;
		}
		elapsedTicks += getTimestamp () - startTimestamp;
		running = false;
	}

	public final void restart () {
		startTimestamp = getTimestamp ();
		elapsedTicks = 0L;
		running = true;
	}
}
