package com.belvovio.editor.internal.c.a.ms.System.Threading;

/**
	* Notify one or more waiting threads that an event has occurred. This class cannot be inherited.
*/
public final class AutoResetEvent extends EventWaitHandle
{
	public AutoResetEvent(boolean initialState)
	{
		// Same as EventWaitHandle with the mode fixed to AutoReset.
		super(initialState, EventResetMode.AutoReset);
	}
}
