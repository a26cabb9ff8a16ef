/*
 * Base for handlers that take a sender and an EventContext. Subclasses implement invoke.
 * beginInvoke packs that call, the callback and the state into an AsyncOperation for
 * AsyncHelper.startAsync.
 */
package com.belvovio.editor.internal.c.a.i.internal.eventhandlers;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class ContextEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, EventContext e);

	public final IAsyncResult beginInvoke(final Object sender, final EventContext e, AsyncCallback cb, Object state)
	{
		return AsyncHelper
				.startAsync(new AsyncOperation(this, cb, state)
				{
					@Override
					public void run()
					{
						ContextEventHandler.this.invoke(sender, e);
					}
				});
	}

	/**
	 * Pass the IAsyncResult that beginInvoke on this same handler returned.
	 */
	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.endAsync(this, result);
	}
}
