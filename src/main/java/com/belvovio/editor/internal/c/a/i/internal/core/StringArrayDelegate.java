/*
 * Wraps a callback that takes a string array so it can run directly through invoke or
 * asynchronously. beginInvoke gives AsyncHelper.begin an AsyncOperation that calls invoke with the
 * captured args, and endInvoke passes the returned IAsyncResult back to AsyncHelper.end.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class StringArrayDelegate extends MulticastDelegate
{
	public abstract void invoke(String[] args);

	public final IAsyncResult beginInvoke(final String[] args, AsyncCallback callback, Object stateObject)
	{
		return AsyncHelper.begin(new AsyncOperation(this, callback, stateObject)
		{
			@Override
			public void run()
			{
				StringArrayDelegate.this.invoke(args);
			}
		});
	}

	public final void endInvoke(IAsyncResult ar)
	{
		AsyncHelper.end(this, ar);
	}
}
