/*
 * Defines a delegate whose subclasses implement invoke(sender, e) taking a DecodingBuffer;
 * beginInvoke schedules that call through AsyncHelper and returns an IAsyncResult, which is later
 * handed to endInvoke.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/// <summary>
///     Represents a method.
/// </summary>
public abstract class ParamActionDelegate extends MulticastDelegate
{
	public abstract void invoke(Object sender, DecodingBuffer e);

	public final IAsyncResult beginInvoke(final Object sender, final DecodingBuffer e, AsyncCallback callback,
		final Object asyncState)
	{
		return AsyncHelper.beginInvoke(new AsyncOperation(this, callback, asyncState)
		{
			@Override
			public void execute()
			{
				// Calls the outer instance's invoke with the captured final arguments, so the
				// subclass override runs when AsyncHelper executes the operation.
				ParamActionDelegate.this.invoke(sender, e);
			}
		});
	}

	public final void endInvoke(IAsyncResult asyncResult)
	{
		AsyncHelper.endInvoke(this, asyncResult);
	}
}
