/*
 * Event wait handle built on the ready flag, syncObj and latch inherited from WaitHandle: set
 * marks the handle ready and wakes waiters, reset clears the flag.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;

public class EventWaitHandle extends WaitHandle
{

	/**
	 * Any mode outside 0..1 throws, e.g. 2; mode 1 returns true and 0 returns false.
	 */
	static boolean isManualReset(int mode)
	{
		if (mode <  EventResetMode.AutoReset || mode > EventResetMode.ManualReset)
			throw new ArgumentException("mode");
		return (mode == EventResetMode.ManualReset);
	}
	
	public EventWaitHandle(boolean initialState, int mode)
	{
		isReady = initialState;
		eventResetMode = mode;
	}
	
	/**
	 * The name and createdNew arguments are ignored, so these build the same unnamed event.
	 */
	public EventWaitHandle(boolean initialState, int mode, String name)
	{
		this(initialState, mode);
	}
	
	public EventWaitHandle(boolean initialState, int mode, String name, boolean[] createdNew)
	{
		this(initialState, mode);
	}
	
	public boolean reset()
	{
		synchronized(syncObj)
		{
			isReady = false;
		}
		return true;
	}
	
	public boolean set()
	{
		synchronized (syncObj)
		{
			isReady = true;
			// notifyAll wakes every thread blocked on syncObj, not just one.
			syncObj.notifyAll();
			getCountDownLatch().countDown();
		}
		return true;
	}
}
