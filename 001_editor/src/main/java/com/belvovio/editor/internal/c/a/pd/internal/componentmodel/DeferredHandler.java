/*
 * Base for handlers that take a sender and DeferredEventArgs. Besides the synchronous handle,
 * beginInvoke starts handle as an AsyncRunner work item and returns its AsyncResult2, and
 * endInvoke later takes that result to wait for completion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Represents the method that will handle a event when the event provides data.
 */
public abstract class DeferredHandler extends MulticastDelegate2
{
	public abstract void handle(Object sender, DeferredEventArgs args);

	public final AsyncResult2 beginInvoke(Object sender, DeferredEventArgs args,
		AsyncCallback2 callback, Object object)
	{
		// The work item gets this handler plus the caller's callback and state object; sender and
		// args are captured and passed to handle when the item runs.
		return AsyncRunner.start(new AsyncWorkItem(
			DeferredHandler.this, callback, object)
		{
			@Override
			public void run()
			{
				DeferredHandler.this.handle(sender, args);
			}
		});
	}

	public final void endInvoke(AsyncResult2 asyncResult)
	{
		// Pass the result that beginInvoke returned for this same handler.
		AsyncRunner.waitFor(this, asyncResult);
	}
}
