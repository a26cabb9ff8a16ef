/*
 * Wraps an action so it runs once, on a dedicated background thread, when an event is signalled.
 * create builds a TimerPulse, whose constructor starts the worker and waits until it is running;
 * start or stop signals the event, pause clears a pending signal, and dispose signals, joins the
 * worker and disposes the event. A static DisposeState shared by all instances keeps release from
 * running reentrantly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposeState;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.AsyncInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.AutoResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.EventWaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

public abstract class Pulse implements Disposable
{
	private static final DisposeState logger = Disposables.create();

	// region Methods

	public static Pulse create(IAction action)
	{
		return new TimerPulse(action);
	}

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	public abstract void stop();

	protected void release(boolean disposing)
	{
	}

	@Override
	public void dispose()
	{
		release(true);

		GarbageCollector.suppressFinalize(this);
	}

	// endregion

	private static class TimerPulse extends Pulse
	{
		private EventWaitHandle2 timer;
		private ManagedThread trigger;

		public TimerPulse(IAction action)
		{
			timer = new AutoResetEvent(false);

			// The constructor waits on this event, so it returns only once the worker thread is
			// running.
			final ManualResetEvent[] started = new ManualResetEvent[] { new ManualResetEvent(false) };

			trigger = new ManagedThread(new AsyncInvoker()
			{
				@Override
				public void execute(Object state)
				{
					started[0].open();

					// The worker waits a single time; after the action runs, execute returns and
					// the thread ends, so later signals run nothing.
					timer.waitOne();

					action.invoke(state);
				}
			});

			trigger.setPriority(ManagedThread.getCurrent().getPriority());
			trigger.setBackground(true);
			trigger.start();
			started[0].waitOne();
		}

		// region Methods

		@Override
		public void start()
		{
			timer.open();
		}

		@Override
		public void pause()
		{
			// Clears a signal set by start that the worker has not yet consumed.
			timer.reset();
		}

		@Override
		public void resume()
		{
			// Blocks the calling thread until the event is signalled.
			timer.waitOne();
		}

		@Override
		public void stop()
		{
			timer.open();
		}

		@Override
		protected void release(boolean disposing)
		{
			// While a disposal scope is already open, a reentrant release does nothing.
			if (logger.isDisposing())
				return;

			Disposable scope = logger.beginFor(Pulse.class);
			try
			{
				// Wakes a worker still waiting, which then runs the action and exits; otherwise
				// the join below would never return. Join is skipped when release runs on the
				// worker itself, since a thread cannot wait for its own end.
				timer.open();

				// Wait for the worker thread to finish before disposing the gate.

				if (trigger != ManagedThread.getCurrent())
					trigger.join();

				timer.close();
				timer.dispose();

				timer = null;
				trigger = null;
			}
			finally
			{
				// Closes the scope even if the join or the disposal throws.
				if (scope != null)
					scope.dispose();
			}
		}

		// endregion
	}
}
