package com.belvovio.editor.internal.c.a.pd.internal.common;

/// <summary>
/// Implements async computation <typeparamref name="TResult"/> value with input <typeparamref name="T1"/>, <typeparamref name="T2"/> and <typeparamref name="T3"/> values.
/// </summary>
/**
 * Implements async computation of a TResult value with input T1, T2 and T3 values.
 */
@Deprecated
public abstract class AsyncFunction3<T1,T2,T3,TResult> extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncTask {
	/**
	 * This is the computation run by the scheduled task started in beginInvoke.
	 */
	public abstract TResult compute(T1 firstValue, T2 secondValue, T3 thirdValue);

	public com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult beginInvoke(T1 firstValue, T2 secondValue, T3 thirdValue, com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncCallback2 callback, Object state) {
		// The three arguments are captured by the task and read when it runs. The result is stored
		// by pushResult.
		return com.belvovio.editor.internal.c.a.pd.internal.scheduling.Scheduler.schedule(new com.belvovio.editor.internal.c.a.pd.internal.scheduling.SchedulerTask(this, callback, state) {

			@Override
			public void run() {
				// The casts are unchecked and have no runtime effect under erasure.
				AsyncFunction3.this.pushResult(AsyncFunction3.this.compute((T1) firstValue, (T2) secondValue, (T3) thirdValue));
			}

		});
	}

	public TResult endInvoke(com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult asyncResult) {
		// This must come before peekResult, so the result pushed by run is present when read.
		com.belvovio.editor.internal.c.a.pd.internal.scheduling.Scheduler.await(this, asyncResult);

		return (TResult) peekResult();
	}
}
