/*
 * Adapts a callback to Runnable, passing a stored state object and a boolean flag to it on each
 * run; cancel only records a flag that callers can read through isCancelled.
 */
package com.belvovio.editor.internal.c.a.i.system.Threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitOrTimerCallback;

class WaitOrTimerCallbackRunner implements Runnable
{

	private WaitOrTimerCallback timedOut;
	private boolean signaled = true;
	private Object state;
	private boolean cancelled = false;


	WaitOrTimerCallbackRunner(WaitOrTimerCallback timedOut, boolean signaled, Object state)
	{
		this.timedOut = timedOut;
		this.signaled = signaled;
		this.state = state;
	}


	@Override
	public void run()
	{
		if (timedOut!=null)
		{
			timedOut.invoke(state, signaled);
			// Each run sets the flag back to true, so a value from setTimedOut reaches only the
			// next invocation.
			signaled = true;
		}
	}

	void setTimedOut(boolean value)
	{
		signaled = value;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void cancel()
	{
		cancelled = true;
	}
}
