package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.TimerCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Timeout;
import com.belvovio.editor.internal.c.a.ms.System.Threading.EventWaitHandle;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.TimerTask;

/**
 * Wraps a daemon java.util.Timer. A dueTime of Timeout.Infinite leaves the callback unscheduled. A
 * period of Timeout.Infinite or 0 runs the callback only once.
 */
public final class Timer implements IDisposable
{
	private java.util.Timer timer;
	private TimerTaskAdapter callbackTask;
	private long dueTime = Timeout.Infinite;
	private long period = Timeout.Infinite;
	private boolean disposed = false;
	// Largest due time or period accepted by change, in milliseconds.
	private static final long MAX_DUE_TIME = 4294967294L;

	public Timer(TimerCallback callback, Object state, int dueTime, int period)
	{
		initialize(callback, state, (long)dueTime, (long)period);
	}

	public Timer(TimerCallback callback, Object state, long dueTime, long period)
	{
		initialize(callback, state, dueTime, period);
	}

	public Timer(TimerCallback callback, Object state, TimeSpan2 dueTime, TimeSpan2 period)
	{
		initialize(callback, state, (long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
	}

	public Timer(TimerCallback callback)
	{
		// With this constructor the callback's state is the Timer itself, and nothing is scheduled
		// until change is called.
		initialize(callback, this, Timeout.Infinite, Timeout.Infinite);
	}

	private void initialize(TimerCallback callback, Object state, long dueTime, long period)
	{
		if (callback == null)
		{
			throw new ArgumentNullException("callback");
		}
		if (dueTime < Timeout.Infinite)
		{
			throw new ArgumentOutOfRangeException("dueTime");
		}

		if (period < Timeout.Infinite)
		{
			throw new ArgumentOutOfRangeException("period");
		}
		this.dueTime = dueTime;
		this.period = period;

		// The timer thread is a daemon thread, so a pending callback does not keep the JVM
		// running.
		timer = new java.util.Timer(true);
		callbackTask = new TimerTaskAdapter(callback, state);

		if (this.dueTime != Timeout.Infinite)
		{
			// A period of 0 is treated like Timeout.Infinite, so the task runs once.
			if ((this.period == Timeout.Infinite) || (this.period==0))
			{
				timer.schedule(callbackTask, this.dueTime);
			}
			else
			{
				timer.schedule(callbackTask, this.dueTime, this.period);
			}
		}
	}

	public boolean change(int dueTime, int period)
	{
		return changeTimer(dueTime, period);
	}

	public boolean change(TimeSpan2 dueTime, TimeSpan2 period)
	{
		return changeTimer((long)dueTime.getTotalMilliseconds(), (long)period.getTotalMilliseconds());
	}

	@Override
	public void dispose()
	{
		if (disposed)
		{
			return;
		}
		disposed = true;

		// Cancelling stops future runs but does not interrupt a callback that is already running.
		timer.cancel();
		callbackTask = null;
		timer = null;
		dueTime = Timeout.Infinite;
		period = Timeout.Infinite;
	}

	public boolean change(long dueTime, long period)
	{
		return changeTimer(dueTime, period);
	}

	private boolean changeTimer(long dueTime, long period)
	{
		if (dueTime > MAX_DUE_TIME)
		{
			throw new ArgumentOutOfRangeException("dueTime", "Due time too large");
		}

		if (period > MAX_DUE_TIME)
		{
			throw new ArgumentOutOfRangeException("period", "Period too large");
		}

		if (dueTime < Timeout.Infinite)
		{
			throw new ArgumentOutOfRangeException("dueTime");
		}

		if (period < Timeout.Infinite)
		{
			throw new ArgumentOutOfRangeException("period");
		}

		// Range checks come before this test, so bad arguments throw even after dispose. A
		// disposed timer returns false.
		if (disposed)
		{
			return false;
		}

		this.dueTime = dueTime;
		this.period = period;

		// A cancelled java.util.Timer cannot accept new tasks, and a TimerTask cannot be scheduled
		// twice. That is why a new Timer and a copy of the task are used.
		timer.cancel();
		callbackTask.cancel();

		timer = new java.util.Timer(true);

		if (this.dueTime != Timeout.Infinite)
		{
			if ((this.period == Timeout.Infinite) || (this.period==0))
			{
				timer.schedule(callbackTask.copy(), this.dueTime);
			}
			else
			{
				timer.schedule(callbackTask.copy(), this.dueTime, this.period);
			}
		}

		return true;
	}

	/**
	 * notifyObject must be an EventWaitHandle. It is set only after the timer is cancelled.
	 */
	public boolean dispose(WaitHandle notifyObject)
	{
		if (notifyObject == null)
		{
			throw new ArgumentNullException("notifyObject");
		}

		dispose();
		((EventWaitHandle)notifyObject).set();

		return true;
	}

	class TimerTaskAdapter extends TimerTask
	{

		private Object state;
		private TimerCallback callback;

		TimerTaskAdapter(TimerCallback callback, Object state)
		{
			this.callback = callback;
			this.state = state;
		}

		@Override
		public void run()
		{
			callback.invoke(state);
		}

		/**
		 * Returns a new task with the same callback and state.
		 *
		 * @return a new task with the same callback and state
		 */
		public TimerTaskAdapter copy()
		{
			return new TimerTaskAdapter(callback, state);
		}

		@Override
		public Object clone() throws CloneNotSupportedException
		{
			return copy();
		}
	}
}
