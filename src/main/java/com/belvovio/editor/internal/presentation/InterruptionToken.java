package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OperationCanceledException;

/**
 * The token of an InterruptionTokenSource; getNone() is a token that is never interrupted.
 */
public class InterruptionToken implements IInterruptionToken
{
	private static final InterruptionToken NONE = new InterruptionToken(null);

	private final InterruptionTokenSource source;

	InterruptionToken(InterruptionTokenSource source)
	{
		this.source = source;
	}

	public static InterruptionToken getNone()
	{
		return NONE;
	}

	@Override
	public final boolean isInterruptionRequested()
	{
		return source != null && source.isInterruptionRequested();
	}

	/**
	 * Throws OperationCanceledException once the source asked for interruption.
	 */
	public final void throwIfInterruptionRequested()
	{
		if (isInterruptionRequested())
			throw new OperationCanceledException();
	}
}
