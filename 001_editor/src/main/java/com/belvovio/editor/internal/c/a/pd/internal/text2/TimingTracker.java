/*
 * Records elapsed times read from Clock in static state. start and stop track one labelled
 * interval and act only when DocumentConverter.enableCaching is set; start first closes any
 * interval still open. Indexed sections keep three parallel lists. report(i, label) grows the
 * lists to cover i and resets that section's total. startSection or restartSection then stamps a
 * start time. finishSection or accumulate adds the time since that stamp and sets the start back
 * to -1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text2;

import com.belvovio.editor.internal.c.a.pd.internal.util.Clock;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.DocumentConverter;

public class TimingTracker extends BaseObject
{
	/**
	 * -1 means no interval is open.
	 */
	public static double startTime = -1;

	public static String label = null;

	public static ObjectList<Object> startTimes
			= new ObjectList<Object> ();

	public static ObjectList<Object> elapsedTimes
			= new ObjectList<Object> ();

	public static ObjectList<String> labels
			= new ObjectList<String> ();

	public static void start(String s)
	{
		if (startTime != -1)
		{
			stop ();
		}

		if (DocumentConverter.enableCaching)
		{
			startTime = Clock.now ();
			TimingTracker.label = s;
		}
	}

	public static void stop()
	{
		if (DocumentConverter.enableCaching)
		{
			boolean bl = Clock.now () - TimingTracker.startTime > 0.1;
			TimingTracker.startTime = -1;
		}
	}

	public static void report(int i, String s)
	{
		// Pads all three lists together so that index i exists in each; new slots start at -1 and
		// 0.
		for (int j = TimingTracker.startTimes.size; j < i + 1; j++)
		{
			TimingTracker.startTimes.add (-1);
			TimingTracker.labels.add (null);
			TimingTracker.elapsedTimes.add (0);
		}

		TimingTracker.labels.set (i, s);
		TimingTracker.elapsedTimes.set (i, 0);
	}

	public static void startSection(int i)
	{
		TimingTracker.startTimes.set (i, Clock.now ());
	}

	public static void finishSection(int i)
	{
		TimingTracker.accumulate (i);
		boolean flag = ValueConverter.toDouble(TimingTracker.elapsedTimes.get(i)) > 0;
	}

	public static void accumulate(int i)
	{
		// A start of -1 means the section is not running, so a second finish adds nothing.
		if (ValueConverter.toDouble(TimingTracker.startTimes.get(i)) != -1)
		{
			TimingTracker.elapsedTimes.set (i, (ValueConverter.toDouble(TimingTracker.elapsedTimes.get(i)) + (Clock.now () - ValueConverter.toDouble(TimingTracker.startTimes.get(i)))));
			TimingTracker.startTimes.set (i, -1);
		}
	}

	public static void restartSection(int i)
	{
		TimingTracker.startTimes.set (i, Clock.now ());
	}

	protected static void init(TimingTracker t)
	{
	}

	public TimingTracker(Context c)
	{
	}

	public TimingTracker()
	{
		init (this);
	}
}
