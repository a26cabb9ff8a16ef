package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Timeout;
import com.belvovio.editor.internal.c.a.ms.System.Threading.TimerCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides a mechanism for executing a method at specified intervals.
 */
public final class CallbackTimer implements Disposable {

	private Timer timer;
	private CallbackTask task;
	private long dueTime = Timeout.Infinite;
	private long period = Timeout.Infinite;
	private boolean disposed = false;
	/**
	 * 4294967294 is 2^32 - 2; reschedule rejects larger dueTime or period values.
	 */
	private final static long MAX_INTERVAL = 4294967294L;

	/**
	 * Initializes a new instance of timer, using 32-bit signed integers to measure time intervals.
	 *
	 * @param callback
	 *            A callback representing a method to be executed. If callback is null, then an
	 *            ArgumentNullException exception is thrown.
	 * @param state
	 *            An object representing information to be used by the callback method, or a null reference.
	 * @param dueTime
	 *            The amount of time to delay before callback is invoked, in milliseconds. Specify
	 *            Timeout.Infinite to prevent the timer from starting. Specify 0 (zero) to start the timer
	 *            immediately.
	 * @param period
	 *            The time interval in milliseconds between invocations of callback. Specify
	 *            Timeout.Infinite to disable periodic signaling.
	 */
	public CallbackTimer(TimerCallback callback, Object state, int dueTime, int period) {
		init(callback, state, dueTime, period);
	}

	/**
	 * Initializes a new instance of the timer, using 64-bit signed integers to measure time intervals.
	 *
	 * @param callback
	 *            A {@link TimerCallback} representing a method to be executed. If callback is null, then an
	 *            {@link ArgumentNullException2} is thrown.
	 * @param state
	 *            An {@link Object} representing information to be used by the callback method, or a null
	 *            reference.
	 * @param dueTime
	 *            The amount of time to delay before callback is invoked, in milliseconds. Specify
	 *            Timeout.Infinite to prevent the timer from starting. Specify 0 (zero) to start the timer
	 *            immediately.
	 * @param period
	 *            The time interval in milliseconds between invocations of callback. Specify
	 *            Timeout.Infinite to disable periodic signaling.
	 */
	public CallbackTimer(TimerCallback callback, Object state, long dueTime, long period) {
		init(callback, state, dueTime, period);
	}

	/**
	 * Initializes a new instance of the timer, using time spans to measure time intervals.
	 *
	 * @param callback
	 *            A {@link TimerCallback} representing a method to be executed. If callback is null, then an
	 *            {@link ArgumentNullException2} is thrown.
	 * @param state
	 *            An {@link Object} representing information to be used by the callback method, or a null
	 *            reference.
	 * @param dueTime
	 *            The amount of time to delay before callback is invoked. Specify
	 *            Timeout.Infinite to prevent the timer from starting. Specify 0 (zero) to start the timer
	 *            immediately.
	 * @param period
	 *            The time interval between invocations of callback. Specify
	 *            Timeout.Infinite to disable periodic signaling.
	 */
	public CallbackTimer(TimerCallback callback, Object state, TimeSpan2 dueTime, TimeSpan2 period) {
		init(callback, state, (long) dueTime.getTotalMilliseconds(), (long) period.getTotalMilliseconds());
	}

	/**
	 * Initializes a new instance of the timer that does not start, using the timer itself as the state.
	 *
	 * @param callback
	 *            A callback representing a method to be executed. If callback is null, then an
	 *            ArgumentNullException exception is thrown.
	 */
	public CallbackTimer(TimerCallback callback) {
		// The timer itself is the state; both times are Timeout.Infinite, so nothing runs until
		// change is called.
		init(callback, this, Timeout.Infinite, Timeout.Infinite);
	}

	/**
	 * Validates the arguments and schedules only when dueTime differs from Timeout.Infinite;
	 * otherwise the timer is created but idle.
	 */
	private void init(TimerCallback callback, Object state, long dueTime, long period) {
		if (callback == null) {
			throw new ArgumentNullException2("callback");
		} else if (dueTime < Timeout.Infinite) {
			throw new ArgumentOutOfRangeException2("dueTime");
		} else if (period < Timeout.Infinite) {
			throw new ArgumentOutOfRangeException2("period");
		}

		this.dueTime = dueTime;
		this.period = period;
		// A daemon timer thread, so a pending timer does not keep the JVM alive.
		this.timer = new Timer(true);

		this.task = this.new CallbackTask(callback, state);
		if (this.dueTime != Timeout.Infinite) {
			// A period equal to Timeout.Infinite or to 0 schedules a single run.
			if (this.period != Timeout.Infinite && this.period != 0) {
				this.timer.schedule(task, this.dueTime, this.period);
			} else {
				this.timer.schedule(task, this.dueTime);
			}
		}
	}

	/**
	 * Changes the start time and the interval between method invocations for the timer, using 32-bit signed
	 * integers to measure time intervals.
	 *
	 * @param dueTime
	 *            The amount of time to delay before callback is invoked, in milliseconds. Specify
	 *            Timeout.Infinite to prevent the timer from restarting. Specify 0 to restart the timer
	 *            immediately.
	 * @param period
	 *            The time interval between invocations of callback, in milliseconds. Specify
	 *            Timeout.Infinite to disable periodic signaling.
	 * @return true if the timer was successfully updated; otherwise, false.
	 */
	public boolean change(int dueTime, int period) {
		return reschedule(dueTime, period);
	}

	/**
	 * Changes the start time and the interval between method invocations for the timer, using time spans
	 * to measure time intervals.
	 *
	 * @param dueTime
	 *            A {@link TimeSpan2} representing the amount of time to delay before callback is
	 *            invoked. Specify Timeout.Infinite to prevent the timer from restarting.
	 *            Specify 0 to restart the timer immediately.
	 * @param period
	 *            The time interval between invocations of callback. Specify
	 *            Timeout.Infinite to disable periodic signaling.
	 * @return true if the timer was successfully updated; otherwise, false.
	 */
	public boolean change(TimeSpan2 dueTime, TimeSpan2 period) {
		return reschedule((long) dueTime.getTotalMilliseconds(), (long) period.getTotalMilliseconds());
	}

	/**
	 * Releases all resources used by the current instance of timer.
	 */
	@Override
	public void dispose() {
		// A second dispose does nothing.
		if (disposed) {
			return;
		}

		this.disposed = true;
		// After cancel no further runs happen, and change returns false.
		timer.cancel();
		task = null;
		timer = null;
		dueTime = Timeout.Infinite;
		period = Timeout.Infinite;
	}

	/**
	 * Changes the start time and the interval between method invocations for the timer, using long to measure
	 * time intervals.
	 *
	 * @param dueTime
	 *            The amount of time to delay before callback is invoked, in milliseconds. Specify
	 *            Timeout.Infinite to prevent the timer from restarting. Specify 0 to restart the timer
	 *            immediately.
	 * @param period
	 *            The time interval between invocations of callback, in milliseconds. Specify
	 *            Timeout.Infinite to disable periodic signaling.
	 * @return true if the timer was successfully updated; otherwise, false.
	 */
	public boolean change(long dueTime, long period) {
		return reschedule(dueTime, period);
	}

	private boolean reschedule(long dueTime, long period) {
		// Range checks come before the disposed check, so bad arguments throw even on a disposed
		// timer.
		if (dueTime > MAX_INTERVAL) {
			throw new ArgumentOutOfRangeException2("dueTime", "Due time too large");
		} else if (period > MAX_INTERVAL) {
			throw new ArgumentOutOfRangeException2("period", "Period too large");
		} else if (dueTime < Timeout.Infinite) {
			throw new ArgumentOutOfRangeException2("dueTime");
		} else if (period < Timeout.Infinite) {
			throw new ArgumentOutOfRangeException2("period");
		}

		// A disposed timer keeps its cleared state; no new Timer is created.
		if (disposed) {
			return false;
		}

		this.dueTime = dueTime;
		this.period = period;

		// A cancelled java.util.Timer can never schedule again, so a fresh Timer replaces it
		// below.
		this.timer.cancel();
		// Task can't be reused after cancel. So use copy of this task for
		// scheduling. So that we could be able to reschedule it.
		this.task.cancel();
		this.timer = new Timer(true);

		if (this.dueTime != Timeout.Infinite) {
			if (this.period != Timeout.Infinite && this.period != 0) {
				// The task field stays as an unscheduled template; only its copies are ever handed
				// to a Timer.
				this.timer.schedule(task.copy(), this.dueTime, this.period);
			} else {
				this.timer.schedule(task.copy(), this.dueTime);
			}
		}
		return true;
	}

	/**
	 * Disposes this timer and then signals the provided WaitHandle.
	 *
	 * @param notifyObject
	 *            The WaitHandle to be notified upon dispose.
	 * @return Always true.
	 */
	public boolean notify(WaitHandle2 notifyObject) {
		if (notifyObject == null) {
			throw new ArgumentNullException2("notifyObject");
		}
		// Disposal finishes before the handle is set; notifyObject must be an EventWaitHandle2 or
		// the cast throws.
		dispose();
		((EventWaitHandle2) notifyObject).set();
		return true;
	}

	/**
	 * Inner class to schedule method for execution.
	 *
	 */
	class CallbackTask extends TimerTask {

		private Object state;
		private TimerCallback callback;

		/**
		 * Initializes new instance of CallbackTask.
		 *
		 * @param callback
		 *            The callback representing a method to be executed
		 * @param state
		 *            An object containing information to be used by the callback method, or a null reference
		 */
		CallbackTask(TimerCallback callback, Object state) {
			this.callback = callback;
			this.state = state;
		}

		@Override
		public void run() {
			// Runs on the Timer's thread; an exception thrown here ends that thread and every
			// later run.
			this.callback.invoke(state);
		}

		/**
		 * A fresh task with the same callback and state, since a TimerTask can be scheduled only
		 * once.
		 */
		public CallbackTask copy() {
			CallbackTask t = new CallbackTask(this.callback, this.state);
			return t;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			// Returns a new unscheduled task rather than a field-by-field clone.
			return copy();
		}
	}

}
