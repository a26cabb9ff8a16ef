/*
 * Base for handlers that receive a sender and a DxfObjectBase. A subclass supplies invoke.
 * beginInvoke wraps that call, with the callback and state, in an AsyncOperation and passes it to
 * AsyncHelper.startAsync. endInvoke hands the returned IAsyncResult to AsyncHelper.endAsync for
 * this handler.
 */
package com.belvovio.editor.internal.c.a.i.internal.delegates;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Represents methods that handle events.
 */
public abstract class DxfObjectEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, DxfObjectBase arg);

	public final IAsyncResult beginInvoke(Object sender, DxfObjectBase arg,
			AsyncCallback callback, Object state)
	{
		return AsyncHelper
				.startAsync(new AsyncOperation(this, callback, state)
				{
					@Override
					public void run()
					{
						// The outer-class qualifier makes sure the handler's own invoke is the one
						// called from inside the anonymous operation.
						DxfObjectEventHandler.this.invoke(sender, arg);
					}
				});
	}

	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.endAsync(this, result);
	}
}
