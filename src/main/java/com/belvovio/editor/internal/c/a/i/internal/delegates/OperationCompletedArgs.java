package com.belvovio.editor.internal.c.a.i.internal.delegates;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;

/**
 * Holds the outcome of a completed operation: its error, whether it was cancelled and the user state.
 */
public class OperationCompletedArgs extends EventArgs2
{
	/**
	 * Null when the operation finished without error.
	 */
	private Exception error;
	private boolean cancelled;
	private Object userState;

    /**
     * @param e the error that occurred during the operation, if any
     * @param Bool whether the operation was cancelled
     * @param UserStateObject the user state
     */
	public OperationCompletedArgs(Exception e, boolean Bool, Object UserStateObject)
	{
		this.error = e;
		this.cancelled = Bool;
		this.userState = UserStateObject;
	}

	/**
	 * The error is checked before cancellation, so a failed operation that was also cancelled
	 * reports the error, wrapped in TargetInvocationException. A clean run returns normally.
	 */
	protected void checkResult()
	{
		if (this.error != null)
		{
			throw new TargetInvocationException(this.error);
		}
		if (this.cancelled)
		{
			throw new InvalidOperationException("The operation was cancelled");
		}
	}

    /**
     * @return Whether the operation was cancelled
     */
	public boolean isCancelled()
	{
		return this.cancelled;
	}

    /**
     * @return The error that occurred during the operation, if any
     */
	public Exception getError()
	{
		return error;
	}

    /**
     * @return object containing information about this event
     */
	public Object getUserState()
	{
		return userState;
	}

}
