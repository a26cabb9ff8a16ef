/*
 * Runs invoke(array, stream) either directly or through AsyncHelper, and carries the array back as
 * an out parameter. The asynchronous path needs a pair of calls: beginInvoke starts it and
 * endInvoke finishes it.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class LongArrayStreamAsyncDelegate extends MulticastDelegate {
    public abstract void invoke(long[] array, Stream stream);

    public final IAsyncResult beginInvoke(final long[] array, final Stream stream, AsyncCallback asyncCallback, Object object) {
        return AsyncHelper.begin(new AsyncOperation<Object>(this, asyncCallback, object) {
            @Override
            public void execute() {
                LongArrayStreamAsyncDelegate.this.invoke(array, stream);
                // Stores the array so that endInvoke can read it back with peekOutRefParam(0).
                LongArrayStreamAsyncDelegate.this.pushOutRefParams(new Object[] { array });
            }
        });
    }

    public final void endInvoke(long[] array, IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
        // Only element 0 is copied into the caller's array, so that array needs at least one
        // element.
        array[0] = ((long[])(long[])peekOutRefParam(0))[0];
    }
}
