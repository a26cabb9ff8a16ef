/*
 * Base for parameterless actions with an asynchronous form: beginInvoke wraps invoke in an
 * AsyncOperation started by AsyncHelper.begin, carrying the caller's callback and state. endInvoke
 * hands the same IAsyncResult back to AsyncHelper.end, so each beginInvoke is meant to be paired
 * with one endInvoke on this instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class Action extends MulticastDelegate
{
	/**
	 * When overridden in the derived class, performs the action.
	 */
	public abstract void invoke();
	
	/**
	 * Invokes action asynchronously.
	 */
	public final IAsyncResult beginInvoke(AsyncCallback callback, Object state)
	{
		return AsyncHelper.begin(new AsyncOperation(this, callback, state)
		{
			@Override
			public void run()
			{
				Action.this.invoke();
			}
		});
	}
	
	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.end(this, result);
	}
}
