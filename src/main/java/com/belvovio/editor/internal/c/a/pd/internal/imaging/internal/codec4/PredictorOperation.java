/*
 * Adds asynchronous running to a predictor. schedule hands predict to AsyncRunner.beginInvoke and
 * stores the returned int with pushResult. execute then finishes the call with endInvoke, reads
 * the value back with peekResult and unboxes it. The result lives on the operation instance, so
 * execute is called with the AsyncResult2 from an earlier schedule on the same object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

abstract class PredictorOperation
	extends AsyncOperation
{
	public abstract int predict(final int pPixel, final int[] pRow, final int pCol);

	public final AsyncResult2 schedule(final int pPixel, final int[] pRow, final int pCol, AsyncCallback2 pCallback, Object pState)
	{
		return AsyncRunner.beginInvoke(new AsyncAction<AsyncCallback2>(this, pCallback, pState)
		{
			@Override
			public void invoke()
			{
				// pRow is captured by reference, so its contents are read when invoke runs, not
				// when schedule is called.
				PredictorOperation.this.pushResult(PredictorOperation.this.predict(pPixel, pRow, pCol));
			}
		});
	}
	public final int execute(AsyncResult2 pResult)
	{
		AsyncRunner.endInvoke(this, pResult);
		return Operators.unbox(
			peekResult(),
			int.class);
	}
}
