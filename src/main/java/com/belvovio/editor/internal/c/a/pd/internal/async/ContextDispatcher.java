/*
 * Runs an ExecutionContext either on a thread-pool worker through dispatch or on the caller's own
 * thread through runContext, using one shared static instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.async;

import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;

public class ContextDispatcher
{
	// region Fields

	private static ContextDispatcher instance = new ContextDispatcher();

	// endregion

	// region Properties

	public static ContextDispatcher getInstance()
	{
		return instance;
	}

	// endregion

	// region Methods

	public void dispatch(final ExecutionContext context)
	{
		// The callback ignores its state argument, so dispatch returns at once and any exception
		// from run surfaces on the pool thread, not on the caller.
		ThreadPool.queueUserWorkItem(new WaitCallback()
		{
			@Override
			public void invoke(Object state)
			{
				context.run();
			}
		});
	}

	public void runContext(final ExecutionContext context)
	{
		// Synchronous: the caller blocks until run returns.
		context.run();
	}

	// endregion
}
