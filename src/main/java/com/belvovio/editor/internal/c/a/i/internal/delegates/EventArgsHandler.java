/*
 * Base for handlers of EventArgs2 events. Subclasses implement invoke. beginInvoke wraps that
 * call, the callback and the state in an AsyncOperation and returns the IAsyncResult from
 * AsyncHelper.startAsync. endInvoke passes that result and this handler to AsyncHelper.endAsync.
 */
package com.belvovio.editor.internal.c.a.i.internal.delegates;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Represents methods that handle events.
 */
public abstract class EventArgsHandler extends MulticastDelegate
{
	/**
     * @param sender event sender
     * @param e event data
     */
	public abstract void invoke(Object sender, EventArgs2 e);

	public final IAsyncResult beginInvoke(Object sender, EventArgs2 e,
			AsyncCallback cb, Object state)
	{
		return AsyncHelper
				.startAsync(new AsyncOperation(this, cb, state)
				{
					@Override
					public void run()
					{
						EventArgsHandler.this.invoke(sender, e);
					}
				});
	}

	/**
	 * Call with the result that beginInvoke on this handler returned.
	 */
	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.endAsync(this, result);
	}
}
