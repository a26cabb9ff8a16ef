package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.DoWorkEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Represents the method that will handle a event when the event provides data.
 */
public abstract class DeferredAction extends MulticastDelegate2
{
	public abstract void handle(Object sender, DoWorkEventArgs args);

	/**
	 * Hands handle to AsyncRunner as a work item along with callback and state. Pass the returned
	 * result to endInvoke to wait for it.
	 */
	public final AsyncResult2 beginInvoke(Object sender, DoWorkEventArgs args,
		AsyncCallback2 callback, Object object)
	{
		return AsyncRunner.start(new AsyncWorkItem(
			DeferredAction.this, callback, object)
		{
			@Override
			public void run()
			{
				// The anonymous work item captures sender and args, so they must stay effectively
				// final.
				DeferredAction.this.handle(sender, args);
			}
		});
	}

	public final void endInvoke(AsyncResult2 asyncResult)
	{
		AsyncRunner.waitFor(this, asyncResult);
	}
}
