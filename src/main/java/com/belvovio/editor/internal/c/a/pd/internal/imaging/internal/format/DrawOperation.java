/*
 * Lets subclasses supply a synchronous draw and gives them an asynchronous form. drawAsync wraps a
 * draw call in an AsyncAction that is passed to AsyncRunner.run with the callback and state, and
 * execute hands a result to AsyncRunner.complete.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class DrawOperation extends AsyncOperation {
	public abstract void draw(int x, int y, int size, Int64Holder buffer);

	public final AsyncResult2 drawAsync(final int x, final int y, final int size, final Int64Holder buffer, AsyncCallback2 callback, Object asyncState) {
		return AsyncRunner.run(new AsyncAction(this, callback, asyncState) {
			@Override
			public void execute() {
				// The anonymous action captures x, y, size and the buffer holder reference, so it
				// draws with the values that were given to drawAsync.
				draw(x, y, size, buffer);
			}
		});
	}

	public final void execute(AsyncResult2 result) {
		AsyncRunner.complete(this, result);
	}
}
