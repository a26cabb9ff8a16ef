package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;

/// Delegate taking a single argument that can be invoked asynchronously.
public abstract class AsyncAction extends AsyncOperation {
	/**
	 * Runs the work on the calling thread; beginInvoke calls it from the work item instead.
	 */
	public abstract void invoke(Object object);

	/**
	 * Called to start an asynchronous call to the method pointed to by this delegate.
	 * <p>
	 * Note: Be sure to call endInvoke to retrieve any exception information.
	 * </p>
	 * 
	 * @param callback     the callback to call when the asynchronous method call is
	 *                     complete.
	 * @param asyncContext asyncState the user context.
	 * @param arg          the argument passed to {@link #invoke(Object)}
	 * @return result an {@link AsyncResult2} that represents the asynchronous call -
	 *         A reference to the interface which is returned immediately to the
	 *         caller.
	 */
	public final AsyncResult2 beginInvoke(final Object arg, AsyncCallback2 callback, final Object asyncContext) {
		// The work item captures arg and this delegate; the returned result is what endInvoke
		// expects back.
		return AsyncRunner.run(new AsyncWorkItem(this, callback, asyncContext) {
			@Override
			public void execute() {
				// AsyncAction.this is required because a plain this would refer to the anonymous
				// work item.
				AsyncAction.this.invoke(arg);
			}
		});
	}

	/**
	 * Waits for the pending asynchronous
	 * {@link #beginInvoke(Object, AsyncCallback2, Object)} to complete.
	 * <p>
	 * Note: Use endInvoke to retrieve any exception information.
	 * </p>
	 * 
	 * @param asyncResult result A reference to the interface which is returned
	 *                    immediately to the caller.
	 */
	public final void endInvoke(AsyncResult2 asyncResult) {
		// Hands both this delegate and the result to the runner; per the Javadoc, exception
		// information is retrieved here.
		AsyncRunner.end(this, asyncResult);
	}
}
