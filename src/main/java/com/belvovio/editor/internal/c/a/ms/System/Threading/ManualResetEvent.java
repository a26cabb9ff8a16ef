package com.belvovio.editor.internal.c.a.ms.System.Threading;

/**
	* Notify one or more waiting threads that an event has occurred. 
*/
public final class ManualResetEvent extends EventWaitHandle
{
	public ManualResetEvent(boolean initialState)
	{
		// Same as EventWaitHandle with the mode fixed to ManualReset.
		super(initialState, EventResetMode.ManualReset);
	}
}
