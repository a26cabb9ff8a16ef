/*
 * Defines a delegate whose subclasses implement invoke(sender, e) with an EventArgs2 argument;
 * beginInvoke wraps that call in an AsyncOperation run by AsyncHelper, and endInvoke completes it
 * from the returned IAsyncResult.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class ActionDelegate extends MulticastDelegate
{
	public abstract void invoke(Object sender, EventArgs2 e);

	public final IAsyncResult beginInvoke(final Object sender, final EventArgs2 e, AsyncCallback asyncCallback,
		final Object state)
	{
		return AsyncHelper.beginInvoke(new AsyncOperation(this, asyncCallback, state)
		{
			@Override
			public void execute()
			{
				ActionDelegate.this.invoke(sender, e);
			}
		});
	}

	public final void endInvoke(IAsyncResult asyncResult)
	{
		// Pass the IAsyncResult returned by this instance's beginInvoke; completion is left
		// entirely to AsyncHelper.
		AsyncHelper.endInvoke(this, asyncResult);
	}
}
