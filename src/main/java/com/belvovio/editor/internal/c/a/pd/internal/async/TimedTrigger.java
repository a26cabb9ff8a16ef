/*
 * Base for a callback timer that calls onTick once after a delay or repeatedly at a fixed
 * interval, tracking armed and paused flags and a completion event. The constructor builds the
 * timer disabled, with both times infinite; schedule stores the times and arms it, pause stops the
 * timer but keeps the times, and resume restarts it with them. After a one-shot tick the trigger
 * disarms and opens completion; dispose stops and drops the timer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.threading3.CallbackTimer;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.c.a.ms.System.Threading.TimerCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Timeout;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.WaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public abstract class TimedTrigger implements Disposable
{
	private static long idCounter;

	private CallbackTimer timer;

	private boolean armed = false;
	private boolean paused = false;

	private long id;

	private long delay = Timeout.Infinite;
	private long period = Timeout.Infinite;

	private ManualResetEvent completion;

	// region Constructors

	protected TimedTrigger()
	{
		completion = new ManualResetEvent(false);

		id = ++idCounter;

		timer = new CallbackTimer(new TimerCallback()
		{
			@Override
			public void invoke(Object state)
			{
				TimedTrigger.this.onTick();

				// A repeating schedule leaves completion closed and the trigger armed.
				if (period == Timeout.Infinite)
				{
					armed = false;
					completion.open();
				}
			}
		},
		null, delay, period
		);
	}

	// endregion

	// region Properties

	public boolean isArmed()
	{
		return armed;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public WaitHandle2 getCompletion()
	{
		return completion;
	}

	// endregion

	// region Methods

	public void pause()
	{
		paused = true;

		// Only an armed timer is stopped; delay and period are kept for resume.
		if (armed)
			timer.change(Timeout.Infinite, Timeout.Infinite);
	}

	public void resume()
	{
		paused = false;

		// The timer restarts with the full delay, not the time left when pause was called.
		if (armed)
			timer.change(delay, period);
	}

	public void schedule(int dueTime)
	{
		// Resets completion before arming, so waiters block until the new tick.
		completion.reset();
		armed = true;

		delay = dueTime;
		period = Timeout.Infinite;

		// While paused, only the times are stored; resume applies them.
		if (!paused)
			timer.change(delay, period);
	}

	public void schedule(long dueTime)
	{
		completion.reset();
		armed = true;

		// Repeats at the same interval: schedule(500L) fires after 500 and then every 500, while
		// schedule(500) with an int picks the one-shot overload.
		delay = period = dueTime;

		if (!paused)
			timer.change(delay, period);
	}

	protected abstract void onTick();

	protected void release(boolean disposing)
	{
		if (disposing)
		{
			if (timer != null)
			{
				// Stops callbacks before disposing; setting timer to null makes a second dispose
				// do nothing.
				timer.change(Timeout.Infinite, Timeout.Infinite);
				timer.dispose();
				timer = null;
			}
		}
	}

	@Override
	public void dispose()
	{
		release(true);
	}

	// endregion
}
