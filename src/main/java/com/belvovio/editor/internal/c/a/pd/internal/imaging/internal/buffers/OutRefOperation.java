/*
 * Turns a synchronous execute(pos, stream) into an asynchronous begin/end pair in which pos acts
 * as an out parameter. executeAsync runs execute through AsyncRunner and then stores pos with
 * pushOutRefParams. completeCall hands the result to AsyncRunner.run and copies element 0 of the
 * stored array into the caller's pos.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class OutRefOperation extends AsyncOperation {
    public abstract void execute(long[] pos, Stream2 stream);

    // Runs execute asynchronously and keeps pos as an out parameter for completeCall.
    public final AsyncResult2 executeAsync(final long[] pos, final Stream2 stream, final AsyncCallback2 callback,
                                                 final Object state) {
        return AsyncRunner.run(new AsyncAction<Object>(this, callback, state) {
            @Override
            public void invoke() {
                OutRefOperation.this.execute(pos, stream);
                OutRefOperation.this.pushOutRefParams(new Object[]{pos});
            }

        });
    }

    public final void completeCall(long[] pos, AsyncResult2 result) {
        AsyncRunner.run(this, result);
        // Reads the array pushed by executeAsync's action, so that action must have run first.
        pos[0] = ((long[]) ((long[]) this.peekOutRefParam(0)))[0];
    }
}
