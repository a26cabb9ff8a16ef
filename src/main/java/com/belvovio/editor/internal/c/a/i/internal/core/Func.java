/*
 * Base for one-argument functions that can also run asynchronously. The asynchronous run stores
 * invoke's return value with pushResult, and endInvoke reads it back with peekResult only after
 * AsyncHelper.end has been called for that result.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class Func<TInput, TOutput> extends MulticastDelegate
{
	/**
	 * When overridden in the derived class, performs some action on target.
	 * 
	 * @param target to apply action on.
	 */
	public abstract TOutput invoke(TInput target);
	
	/**
	 * Invokes action asynchronously.
	 */
	public final IAsyncResult beginInvoke(final TInput target, AsyncCallback callback, Object state)
	{
		return AsyncHelper.begin(new AsyncOperation(this, callback, state)
		{
			@Override
			public void run()
			{
				// The return value goes through pushResult because run returns nothing; endInvoke
				// is the only place that reads it.
				Func.this.pushResult(Func.this.invoke(target));
			}
		});
	}
	
	public final TOutput endInvoke(IAsyncResult result)
	{
		AsyncHelper.end(this, result);
		// Unchecked cast: the stored value is whatever invoke returned for this instance.
		return (TOutput) peekResult();
	}
}
