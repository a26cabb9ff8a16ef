/*
 * Base for handlers that take a sender and a Payload. A subclass provides invoke. beginInvoke
 * wraps it in an AsyncOperation with the callback and state and starts it through
 * AsyncHelper.startAsync. endInvoke gives the result back to AsyncHelper.endAsync.
 */
package com.belvovio.editor.internal.c.a.i.internal.eventhandlers;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.common.compat.dotnet.internal.delegates.Payload;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class PayloadEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, Payload e);

	/**
	 * sender and e are final so the anonymous AsyncOperation can capture them for its run method.
	 */
	public final IAsyncResult beginInvoke(final Object sender, final Payload e, AsyncCallback cb, Object state)
	{
		return AsyncHelper
				.startAsync(new AsyncOperation(this, cb, state)
				{
					@Override
					public void run()
					{
						PayloadEventHandler.this.invoke(sender, e);
					}
				});
	}

	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.endAsync(this, result);
	}
}
