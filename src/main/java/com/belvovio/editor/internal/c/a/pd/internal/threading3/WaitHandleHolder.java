/*
 * Implements AsyncResult2 with three parts: a completion flag set from outside through
 * setSignaled, the stored state, and a wait handle that polls that flag. isCompleted and
 * getCompletedSynchronously read the same flag, so a completed holder also reads as completed
 * synchronously.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

public class WaitHandleHolder implements AsyncResult2 {

    private WaitHandle2 waitHandle = new HolderWaitHandle();
    private Object state;
    private boolean completed = false;

    public WaitHandleHolder(Object state)
    {
	this.state = state;
    }

    @Override
    public boolean isCompleted()
    {
	return completed;
    }

    public void setSignaled(boolean signaled)
    {
	completed = signaled;
    }

    @Override
    public Object getAsyncState()
    {
	return state;
    }

    @Override
    public WaitHandle2 getAsyncWaitHandle()
    {
	return waitHandle;
    }

    @Override
    public boolean getCompletedSynchronously()
    {
	return completed;
    }

    private class HolderWaitHandle extends WaitHandle2 {

	private boolean disposed = false;

	@Override
	public void dispose()
	{
	    disposed = true;
	}

	@Override
	public boolean waitOne()
	{
	    // Polls until the holder completes or this handle is disposed.
	    while (!WaitHandleHolder.this.completed && !disposed) {
		// Checks every 100 ms, so a waiter may see completion or disposal up to that late; the
		// method returns true in both cases.
		ManagedThread.sleep(100);
	    }
	    return true;
	}
    }
}
