/*
 * Runs the subclass's boolean evaluate step asynchronously through AsyncRunner. scheduleEvaluation
 * wraps evaluate in an AsyncAction that stores its result with pushResult. awaitResult takes the
 * AsyncResult2 from that call, ends the invocation and reads the stored value back as a boolean.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class AsyncResultOperation extends AsyncOperation {
	public abstract boolean evaluate(long position, long fileLen, String signature);

	public final AsyncResult2 scheduleEvaluation(final long position, final long fileLen, final String signature,
			AsyncCallback2 completedCallback, Object state) {
		return AsyncRunner.beginInvoke(new AsyncAction(this, completedCallback, state) {
			@Override
			public void execute() {
				// Storing the result on the operation, not returning it, is what lets awaitResult
				// fetch it later with peekResult.
				AsyncResultOperation.this.pushResult(AsyncResultOperation.this.evaluate(position, fileLen, signature));
			}
		});
	}

	public final boolean awaitResult(AsyncResult2 operation) {
		// The invocation is ended before peekResult reads the value execute pushed.
		AsyncRunner.endInvoke(this, operation);
		return TypeHelper.unboxTo(peekResult(), boolean.class);
	}
}
