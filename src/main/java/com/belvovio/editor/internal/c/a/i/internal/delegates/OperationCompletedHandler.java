/*
 * Base for handlers told that an operation finished, given an OperationCompletedArgs. Subclasses
 * implement invoke. beginInvoke packs that call with the callback and state into an AsyncOperation
 * for AsyncHelper.startAsync. endInvoke gives the IAsyncResult back to AsyncHelper.endAsync.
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
public abstract class OperationCompletedHandler extends MulticastDelegate
{
	public abstract void invoke(Object sender,
			OperationCompletedArgs args);

	public final IAsyncResult beginInvoke(Object sender,
			OperationCompletedArgs e, AsyncCallback cb, Object state)
	{
		return AsyncHelper
				.startAsync(new AsyncOperation(this, cb, state)
				{
					@Override
					public void run()
					{
						OperationCompletedHandler.this.invoke(sender, e);
					}
				});
	}

	/**
	 * Expects the IAsyncResult returned by beginInvoke on this same handler.
	 */
	public final void endInvoke(IAsyncResult result)
	{
		AsyncHelper.endAsync(this, result);
	}

}
