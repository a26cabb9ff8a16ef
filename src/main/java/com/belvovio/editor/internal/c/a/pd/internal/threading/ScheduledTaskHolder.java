/*
 * Keeps the handle of a scheduled job so it can be cancelled; cancel stops the job only when the
 * handle's target is a ScheduledFuture, then resets the handle to a new -1 holder and drops the
 * callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

import java.util.concurrent.ScheduledFuture;

/**
 * Holds a scheduled task so that it can be cancelled using its
 * {@link #cancel(WaitHandle2)} method.
 */
public final class ScheduledTaskHolder {
	private Int64Holder handle;
	private WaitHandle2 callback = null;

	public ScheduledTaskHolder() {
		this.handle = new Int64Holder(-1L);
	}

	public ScheduledTaskHolder(WaitHandle2 callback) {
		this();
		this.callback = callback;
	}

	void setHandle(Int64Holder handle) {
		this.handle = handle;
	}

	void setCallback(WaitHandle2 callback) {
		this.callback = callback;
	}

	public boolean cancel(WaitHandle2 callback) {
		boolean result = false;

		if (this.handle != null) {
			if (this.handle.getValue().getTarget() instanceof ScheduledFuture) {
				// Passing true interrupts the task if it is already running; the result is false
				// when the job had finished or was already cancelled.
				result = ((ScheduledFuture) this.handle.getValue().getTarget()).cancel(true);
			}
		}

		/**
		 * Forget future reference
		 */
		this.handle = new Int64Holder(-1L);
		this.callback = null;

		return result;
	}
}
