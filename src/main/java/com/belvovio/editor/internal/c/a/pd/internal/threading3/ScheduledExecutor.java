package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitOrTimerCallback;
import com.belvovio.editor.internal.dotnet.System.Handle;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * CLASS: ScheduledExecutor
 *
 * @brief Scheduled executor. This executor is sticking "onWait" command with "onTimer" command.
 *
 *
 */
class ScheduledExecutor extends ScheduledThreadPoolExecutor {

	/**
	 * Helper collection of established callbacks.
	 */
	private HashMap<DeferredCall, ManagedThread> callbacks = new HashMap<DeferredCall, ManagedThread>(1000);

	/**
	 * Constructor.
	 *
	 * @param corePoolSize
	 *            Inherited base class parameter.
	 */
	public ScheduledExecutor(int corePoolSize) {
		super(corePoolSize);
	}

	/**
	 * Stickes together a "waitable" with an "on timer callback".
	 *
	 * @param onWait
	 *            Command to be executed on wait (it generally should be blocking).
	 * @param onTimer
	 *            Command to be executed when timer expires.
	 * @param state
	 *            Command's state
	 * @param dueTime
	 *            First time the onTimer command will run. 0 means immediate.
	 * @param executeOnlyOnce
	 *            Whether the onTimer command runs only once; otherwise it repeats every dueTime milliseconds.
	 * @return A handle for the registered wait.
	 */
	public TimerHandle registerWait(WaitHandle2 onWait, WaitOrTimerCallback onTimer, Object state, int dueTime, boolean executeOnlyOnce) {
		return registerWait(onWait, onTimer, state, (long) dueTime, executeOnlyOnce);
	}

	/**
	 * Stickes together a "waitable" with an "on timer callback".
	 *
	 * @param onWait
	 *            Command to be executed on wait (it generally should be blocking).
	 * @param onTimer
	 *            Command to be executed when timer expires.
	 * @param state
	 *            Command's state
	 * @param dueTime
	 *            First time the onTimer command will run. 0 means immediate.
	 * @param executeOnlyOnce
	 *            Whether the onTimer command runs only once; otherwise it repeats every dueTime milliseconds.
	 * @return A handle for the registered wait.
	 */
	public TimerHandle registerWait(WaitHandle2 onWait, WaitOrTimerCallback onTimer, Object state, long dueTime, boolean executeOnlyOnce) {
		if (dueTime < -1L) {
			throw new ArgumentOutOfRangeException2("millisecondsTimeOutInterval", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}

		DeferredCall timer = new DeferredCall(onTimer, true, state);

		ScheduledFuture<?> result;
		if (!executeOnlyOnce) {
			// The period equals dueTime, so 500 runs at 500, 1000 and 1500 ms;
			// ScheduledThreadPoolExecutor rejects a period of zero or less with
			// IllegalArgumentException.
			result = this.scheduleAtFixedRate(timer, dueTime, dueTime, TimeUnit.MILLISECONDS);
		} else {
			// A negative delay such as -1 is treated as zero and runs at once.
			result = this.schedule(timer, dueTime, TimeUnit.MILLISECONDS);
		}

		synchronized (onWait) {
			if (onWait != null) {
				register(timer, onWait);
			}
		}

		TimerHandle handle = new TimerHandle();
		// The scheduled future is kept in the handle together with the wait handle.
		handle.setPending(new Handle(Segment.of(result)));
		handle.setWaitHandle(onWait);
		return handle;
	}

	/**
	 * Stickes together a "waitable" with an "on timer callback".
	 *
	 * @param onWait
	 *            Command to be executed on wait (it generally should be blocking).
	 * @param onTimer
	 *            Command to be executed when timer expires.
	 * @param state
	 *            Command's state
	 * @param dueTime
	 *            First time the onTimer command will run. 0 means immediate.
	 * @param executeOnlyOnce
	 *            Whether the onTimer command runs only once; otherwise it repeats every dueTime milliseconds.
	 * @return A handle for the registered wait.
	 */
	public TimerHandle registerWait(WaitHandle2 onWait, WaitOrTimerCallback onTimer, Object state, TimeSpan2 dueTime, boolean executeOnlyOnce) {
		long delta = (long) dueTime.getTotalMilliseconds();
		if (delta < -1L) {
			throw new ArgumentOutOfRangeException2("timeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
		}
		// 0x7FFFFFFF ms is 2147483647 ms, about 24.8 days.
		if (delta > 0x7FFFFFFFL) {
			throw new ArgumentOutOfRangeException2("timeout", "Argument must be less than or equal to 2^31 - 1 milliseconds.");
		}

		return registerWait(onWait, onTimer, state, delta, executeOnlyOnce);
	}

	/**
	 * Method: Register
	 *
	 * Starts a thread that waits on the handle and runs the deferred callback each time it is signaled.
	 *
	 * @param callback
	 *            Deferred callback.
	 * @param waitHandle
	 *            The handle for the waiting thread.
	 *
	 */
	private void register(final DeferredCall callback, final WaitHandle2 waitHandle) {
		// The thread holds the waitHandle monitor for its whole loop; each wake runs the callback
		// on this thread until the callback reports done, then it drops its own entry from
		// callbacks.
		ThreadStart2 start = new ThreadStart2() {
			@Override
			public void invoke() {
				synchronized (waitHandle) {
					while ((callback != null) && (waitHandle != null) && !callback.isDone()) {

						waitHandle.waitOne();

						callback.setFlag(false);
						callback.run();
					}
					if (callback != null) {
						ScheduledExecutor.this.callbacks.remove(callback);
					}
				}
			}
		};

		ManagedThread thread = new ManagedThread(start);
		thread.start();

		callbacks.put(callback, thread);
	}

	/**
	 * Method: finalize
	 *
	 * Interrupts the waiting threads and clears the callbacks.
	 *
	 */
	@Override
	protected void finalize() {
		// Interrupts every waiting thread still registered when the executor is finalized.
		for (ManagedThread item : callbacks.values()) {
			item.interrupt();
		}
		callbacks.clear();
		super.finalize();
	}
}
