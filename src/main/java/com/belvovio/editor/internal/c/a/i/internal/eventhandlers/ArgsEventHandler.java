/*
 * Base for handlers of EventArgs2 events. Subclasses supply invoke. beginInvoke wraps it with the
 * callback and state in an AsyncOperation for AsyncHelper.startAsync. endInvoke returns the result
 * to AsyncHelper.endAsync.
 */
package com.belvovio.editor.internal.c.a.i.internal.eventhandlers;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class ArgsEventHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender, EventArgs2 e);

	/**
	 * The arguments are final so the anonymous operation can capture them and pass them to invoke
	 * later.
	 */
	public final IAsyncResult beginInvoke(final Object sender, final EventArgs2 e, AsyncCallback cb, Object state)
	{
		return AsyncHelper
				.startAsync(new AsyncOperation(this, cb, state)
				{
					@Override
					public void run()
					{
						ArgsEventHandler.this.invoke(sender, e);
					}
				});
	}

	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.endAsync(this, result);
	}
}
