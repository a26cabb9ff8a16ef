package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner;

/**
 * Represents the method that will handle a event when the event provides data.
 */
public abstract class DeferredHandler extends MulticastDelegate2
{
	public abstract void handle(Object sender, DeferredEventArgs args);

	public final AsyncResult2 beginInvoke(Object sender, DeferredEventArgs args,
		Action callback, Object object)
	{
		return TaskRunner.start(new AsyncWorkItem(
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
		TaskRunner.waitFor(this, asyncResult);
	}
}
