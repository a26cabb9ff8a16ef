package com.belvovio.editor.internal.c.a.pd.internal.common;

/// <summary>
/// Implements async computation &lt;typeparamref name="TResult"&gt;value&lt;/typeparamref&gt; with input &lt;typeparamref name="T"&gt;value&lt;/typeparamref&gt;.
/// </summary>
/**
 * Implements async computation of a TResult value with input T value.
 */
@Deprecated
public abstract class AsyncFunction1<T,TResult> extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask {
	/**
	 * Computes the specified value.
	 *
	 * @param value The value.
	 * @return The result.
	 */
	public abstract TResult compute(T value);

	/**
	 * Begins the compute.
	 *
	 * @param value The value.
	 * @param callback The user callback.
	 * @param state The user data.
	 * @return The async result.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult beginInvoke(T value, com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2 callback, Object state) {
		// Scheduling runs compute later through the scheduler. Its result is stored by pushResult
		// for endInvoke to read.
		return com.belvovio.editor.internal.c.a.pd.internal.scheduling.Scheduler.schedule(new com.belvovio.editor.internal.c.a.pd.internal.scheduling.SchedulerTask(this, callback, state) {

			@Override
			public void run() {
				// The cast is unchecked and has no runtime effect under erasure.
				AsyncFunction1.this.pushResult(AsyncFunction1.this.compute((T) value));
			}

		});
	}

	/**
	 * Waits the pending async operation to complete.
	 *
	 * @param asyncResult The async operation result.
	 * @return The compute result.
	 */
	public TResult endInvoke(com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult asyncResult) {
		// This must come before peekResult, so the result pushed by run is present when it is
		// read.
		com.belvovio.editor.internal.c.a.pd.internal.scheduling.Scheduler.await(this, asyncResult);

		// The cast is unchecked; a compute result of the wrong type fails where the caller uses
		// it.
		return (TResult) peekResult();
	}

}
