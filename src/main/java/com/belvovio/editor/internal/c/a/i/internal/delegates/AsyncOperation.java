package com.belvovio.editor.internal.c.a.i.internal.delegates;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SendOrPostCallback;
import com.belvovio.editor.internal.c.a.ms.System.Threading.SynchronizationContext;

/**
 * Tracks one operation on a SynchronizationContext. Each instance starts the operation once and
 * must report completion exactly once.
 */
public final class AsyncOperation
{
	private SynchronizationContext syncContext;
	private Object userSuppliedState;
	private boolean completed;

	/**
	 * syncContext must not be null, because operationStarted is called on it here.
	 */
	AsyncOperation(SynchronizationContext syncContext, Object userSuppliedState)
	{
		this.syncContext = syncContext;
		this.userSuppliedState = userSuppliedState;

		syncContext.operationStarted();
	}

	/**
	 * If complete() was never called, this reports completion when the object is collected,
	 * keeping the context's start/complete count balanced.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		if (!this.completed && syncContext != null)
		{
			syncContext.operationCompleted();
		}
		super.finalize();
	}

	public SynchronizationContext getSynchronizationContext()
	{
		return syncContext;
	}

	public Object getUserSuppliedState()
	{
		return userSuppliedState;
	}

	public void complete()
	{
		if (completed)
		{
			throw new InvalidOperationException(
					"This task is already completed. Multiple call to OperationCompleted is not allowed.");
		}

		// The flag is set only after operationCompleted returns. If that call throws, the
		// operation still counts as open.
		syncContext.operationCompleted();
		completed = true;
	}

	public void post(SendOrPostCallback d, Object arg)
	{
		if (d == null)
		{
			throw new ArgumentNullException("d");
		}

		// Once the operation has completed, posting is refused.
		if (completed)
		{
			throw new InvalidOperationException(
					"This task is already completed. Multiple call to Post is not allowed.");
		}

		syncContext.post(d, arg);
	}

	public void postOperationCompleted(SendOrPostCallback d, Object arg)
	{
		if (d == null)
		{
			throw new ArgumentNullException("d");
		}

		// Checked here as well as in post, so the error names this method.
		if (completed)
		{
			throw new InvalidOperationException(
					"This task is already completed. Multiple call to PostOperationCompleted is not allowed.");
		}

		// The callback is posted first and completion is reported afterwards.
		post(d, arg);
		complete();
	}
}
