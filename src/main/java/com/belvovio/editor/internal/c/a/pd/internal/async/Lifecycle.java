/*
 * Tracks whether an asynchronous operation has finished, using bit flags in an atomic state and a
 * lazily created manual-reset gate that waiters block on. finish marks the state once and signals
 * the gate if one exists; getAsyncWaitHandle creates the gate on first request and opens it at
 * once if finish already ran, so a late waiter is not left blocked. An error can be attached for
 * subclasses to report, and dispose takes and disposes the gate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManualResetEvent2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class Lifecycle implements Disposable, AsyncResult2
{
	// region Constants

	protected static final int STATE_IDLE = 0;
	protected static final int STATE_ACTIVE = 1;
	protected static final int STATE_DONE = 2;

	// endregion

	protected static final int STATE_STARTED = 1;
	protected static final int STATE_DISPOSED = 3;

	// region Fields

	private final long startTicks;
	protected AtomicInteger state = new AtomicInteger(STATE_IDLE);
	private AtomicReference<ManualResetEvent2> gate = new AtomicReference<ManualResetEvent2>();
	private Exception error;

	// endregion

	public Lifecycle()
	{
		// Holds the constructing thread's managed id, which finish compares against.
		startTicks = ManagedThread.getCurrent().getManagedThreadId();
	}

	// region Properties

	@Override
	public WaitHandle2 getAsyncWaitHandle()
	{
		if (gate.get() == null)
		{
			ManualResetEvent2 created = new ManualResetEvent2(false);
			if (!gate.compareAndSet(null, created))
				created.close();

			// Covers finish having run before any gate existed: finish had nothing to signal, so
			// the new gate is opened here.
			if ((state.get() & STATE_STARTED) == STATE_STARTED)
				gate.get().set();
		}

		return gate.get();
	}

	@Override
	public Object getAsyncState()
	{
		// Dummy method.
		return null;
	}

	@Override
    public boolean getCompletedSynchronously()
	{
		// Bit 2 is set only when finish ran on a thread other than the constructing one, giving
		// state 3.
		return ((state.get() & STATE_DONE) == STATE_DONE);
	}

	@Override
    public boolean isCompleted()
	{
		return ((state.get() & STATE_ACTIVE) == STATE_ACTIVE);
	}

	// endregion

	// region Methods

	public void finish()
	{
		int newState;
		// Example: constructed on thread 5 and finished on thread 9 gives state 3, so isCompleted
		// and getCompletedSynchronously both read true; finished on thread 5 gives state 1, so
		// only isCompleted is true.
		if (startTicks != ManagedThread.getCurrent().getManagedThreadId())
			newState = STATE_DISPOSED;
		else
			newState = STATE_STARTED;

		// getAndSet makes the check and the mark one atomic step, so among concurrent calls only
		// the first sees state 0 and signals the gate.
		int old_state = state.getAndSet(newState);
		if ((old_state & STATE_STARTED) == STATE_STARTED)
		{
			// Already finished: the gate was signalled before.
			return;
		}

		// Without a gate yet, getAsyncWaitHandle opens it when it is first created.
		if (gate.get() != null)
			gate.get().set();
	}

	public Exception getError()
	{
		return error;
	}

	public void setError(Exception error)
	{
		this.error = error;
	}

	protected void release(boolean disposing)
	{
		if (disposing)
		{
			// getAndSet(null) lets only one caller take and dispose the gate; a later
			// getAsyncWaitHandle call creates a new one.
			ManualResetEvent2 andSet = this.gate.getAndSet(null);
			if (andSet != null)
				((Disposable)andSet).dispose();
		}
	}

	@Override
	public void dispose()
	{
		release(true);
		GarbageCollector.suppressFinalize(this);
	}

	// endregion
}
