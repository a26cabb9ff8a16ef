/*
 * A delegate taking a long array and a Stream. beginInvoke runs invoke asynchronously through
 * AsyncHelper and records the array as an out parameter, and endInvoke copies it back after
 * AsyncHelper.end.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class LongArrayStreamDelegate extends MulticastDelegate {
    public abstract void invoke(long[] array, Stream stream);

    public final IAsyncResult beginInvoke(final long[] array, final Stream stream, AsyncCallback asyncCallback, Object object) {
        return AsyncHelper.begin(new AsyncOperation<Object>(this, asyncCallback, object) {
            @Override
            public void execute() {
                LongArrayStreamDelegate.this.invoke(array, stream);
                // Pushed after invoke returns, so the stored array holds whatever invoke wrote
                // into it.
                LongArrayStreamDelegate.this.pushOutRefParams(new Object[] { array });
            }
        });
    }

    public final void endInvoke(long[] array, IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
        // Copies only index 0, so an empty caller array throws ArrayIndexOutOfBoundsException
        // here.
        array[0] = ((long[])(long[])peekOutRefParam(0))[0];
    }
}
