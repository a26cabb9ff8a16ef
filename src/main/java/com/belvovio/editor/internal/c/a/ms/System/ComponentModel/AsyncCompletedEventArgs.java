package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * The outcome of an asynchronous operation: the error it raised, whether it was cancelled, and the
 * caller's state object.
 */
public class AsyncCompletedEventArgs extends EventArgs
{
	private final Exception error;
	private final boolean cancelled;
	private final Object userState;

	public AsyncCompletedEventArgs(Exception error, boolean cancelled, Object userState)
	{
		this.error = error;
		this.cancelled = cancelled;
		this.userState = userState;
	}

	public Object getUserState()
	{
		return this.userState;
	}

	/**
	 * Throws when the operation failed (its error as the inner exception) or was cancelled, so that
	 * a result is never read from an operation that did not complete.
	 */
	protected void raiseExceptionIfNecessary()
	{
		if (this.error != null)
		{
			throw new TargetInvocationException("An exception occurred during the operation, making the result invalid.", this.error);
		}
		if (this.cancelled)
		{
			throw new InvalidOperationException("Operation has been cancelled.");
		}
	}
}
