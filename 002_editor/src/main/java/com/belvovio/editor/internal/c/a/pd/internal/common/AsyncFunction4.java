package com.belvovio.editor.internal.c.a.pd.internal.common;

/// <summary>
/// Implements async computation <typeparamref name="TResult"/> value with input <typeparamref name="T1"/>, <typeparamref name="T2"/>, <typeparamref name="T3"/> and <typeparamref name="T4"/> values.
/// </summary>
/**
 * Implements async computation of a TResult value with input T1, T2, T3 and T4 values.
 */
@Deprecated
public abstract class AsyncFunction4<T1,T2,T3,T4,TResult> extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask {
	/**
	 * Computes the specified first value.
	 *
	 * @param firstValue The first value.
	 * @param secondValue The second value.
	 * @param thirdValue The third value.
	 * @param fourthValue The fourth value.
	 * @return The result.
	 */
	public abstract TResult compute(T1 firstValue, T2 secondValue, T3 thirdValue, T4 fourthValue);

	/**
	 * Begins the compute.
	 *
	 * @param firstValue The first value.
	 * @param secondValue The second value.
	 * @param thirdValue The third value.
	 * @param fourthValue The fourth value.
	 * @param callback The user callback.
	 * @param state The user data.
	 * @return The async result.
	 */
	public com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult beginInvoke(T1 firstValue, T2 secondValue, T3 thirdValue, T4 fourthValue, com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2 callback, Object state) {
		// Scheduling runs compute later. The four arguments are captured by the task and read when
		// it runs, not when this method is called.
		return com.belvovio.editor.internal.c.a.pd.internal.scheduling.Scheduler.schedule(new com.belvovio.editor.internal.c.a.pd.internal.scheduling.SchedulerTask(this, callback, state) {

			@Override
			public void run() {
				// The casts are unchecked and do nothing at runtime under erasure. The result is
				// stored for endInvoke.
				AsyncFunction4.this.pushResult(AsyncFunction4.this.compute((T1) firstValue, (T2) secondValue, (T3) thirdValue, (T4) fourthValue));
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
		// This blocks until the scheduled task finishes and must come before peekResult. Reading
		// earlier may miss the result pushed by run.
		com.belvovio.editor.internal.c.a.pd.internal.scheduling.Scheduler.await(this, asyncResult);

		// The cast is unchecked; a wrong result type fails where the caller uses it.
		return (TResult) peekResult();
	}
}
