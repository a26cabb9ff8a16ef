/*
 * Holds a cancellation flag that long-running code can poll, plus a default monitor for each
 * thread. Each thread lazily gets its own monitor on its first lookup, unless one was installed
 * with setThreadLocalInstance. Any thread holding the same instance can call interrupt, and the
 * polling thread then sees the flag.
 */
package com.belvovio.editor.internal.bundled.imaging.core.multithreading;

import com.belvovio.editor.internal.bundled.imaging.core.internal.types.ThreadStatic;

public class InterruptMonitor implements IInterruptMonitor {
	/**
	 * Volatile so that a write from one thread is seen by isInterrupted on another without
	 * locking. Nothing in this class ever clears the flag once it is set.
	 */
	private volatile boolean interrupted = false;

	@ThreadStatic
	private static final ThreadLocal<IInterruptMonitor> threadLocal = new ThreadLocal<IInterruptMonitor>() {
		@Override
		protected IInterruptMonitor initialValue() {
			return createMonitor();
		}

		protected IInterruptMonitor createMonitor() {
			return new InterruptMonitor();
		}
	};

	public static IInterruptMonitor getThreadLocalInstance() {
		return threadLocal.get();
	}

	/**
	 * Passing null removes this thread's entry, so the next lookup on this thread creates a fresh,
	 * uninterrupted monitor.
	 */
	public static void setThreadLocalInstance(IInterruptMonitor instance) {
		if (instance == null) {
			threadLocal.remove();
		}
		else {
			threadLocal.set(instance);
		}
	}

	public static boolean isThreadInterrupted() {
		return threadLocal.get().isInterrupted();
	}

	@Override
	public boolean isInterrupted() {
		return interrupted;
	}

	@Override
	public void interrupt() {
		this.interrupted = true;
	}
}
