/*
 * Measures elapsed time in ticks taken from the current UTC clock, with TICKS_PER_SECOND ticks per
 * second. start records a timestamp. stop adds the span since then to the stored total. The
 * elapsed getters add the live span while the stopwatch runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.checks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

public class Stopwatch
{
	public final static long TICKS_PER_SECOND = 10000000L;
	public final static boolean IS_HIGH_RESOLUTION = false;
	private long elapsed = 0;
	private long startTimeStamp = 0;
	private boolean running = false;

	public static Stopwatch startNew()
	{
		Stopwatch s = new Stopwatch();
		s.start();
		return s;
	}

	public static long getTimestamp()
	{
		return DateTimeValue.utcNow().getTicks();
	}

	public final TimeSpan2 getElapsed()
	{
		return TimeSpan2.ofTicks(getElapsedTicks());
	}

	public final long getElapsedMilliseconds()
	{
		// The value is cast to long, so any fractional millisecond is dropped.
		return (long) getElapsed().getTotalMilliseconds();
	}

	public final long getElapsedTicks()
	{
		// Example: 5 ticks stored, started at 100, read at 130 while running gives 30 + 5 = 35.
		return (running)
				? (getTimestamp() - startTimeStamp) + elapsed : elapsed;
	}

	public final boolean isRunning()
	{
		return running;
	}

	/**
	 * startTimeStamp is left as is because start sets it again before it is read.
	 */
	public final void reset()
	{
		this.elapsed = 0;
		this.running = false;
	}

	public final void start()
	{
		// A second start is ignored, so the first timestamp is kept.
		if (running)
		{
			return;
		}

		startTimeStamp = getTimestamp();
		running = true;
	}

	public final void stop()
	{
		if (!running)
		{
			return;
		}

		elapsed += getTimestamp() - startTimeStamp;

		running = false;
	}

	public final void restart()
	{
		this.startTimeStamp = getTimestamp();
		this.elapsed = 0;
		this.running = true;
	}
}
