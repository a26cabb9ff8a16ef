package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents an asynchronous operation on a long array.
 */
public abstract class LongArrayOperation extends AsyncOperation {
    /**
     * Executes the operation.
     *
     * @param data    The long array.
     * @param context The context.
     */
    public abstract void execute(long[] data, Stream2 context);

    /**
     * Begins an asynchronous operation to execute the target.
     *
     * @param data          The long array.
     * @param context       The context.
     * @param callback      The callback to invoke when the operation is complete.
     * @param callbackParam A user-provided object that distinguishes this particular asynchronous request from other requests.
     * @return An object that represents the asynchronous task.
     */
    public final AsyncResult2 beginExecute(long[] data, Stream2 context, AsyncCallback2 callback, Object callbackParam) {
        // Runs execute on the async runner, then records data as out parameter 0 so endExecute can
        // read back what execute left in it.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.invoke(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction<Object>(this,
                callback, callbackParam) {
            @Override
            public void perform() {
                LongArrayOperation.this.execute(data, context);
                // This is pushed only after execute returns, so the stored array already holds any
                // values execute wrote in place. The stored array is the same reference that was
                // passed to beginExecute.
                LongArrayOperation.this.pushOutRefParams(new Object[]{data});
            }
        });
    }

    /**
     * Waits until the target completes and then returns.
     *
     * @param data   The long array that receives the first output value.
     * @param result An object that references a pending asynchronous operation.
     */
    public final void endExecute(long[] data, AsyncResult2 result) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.complete(this, result);
        // complete runs first, so perform has already pushed the out parameter. Only element 0 is
        // copied back, so both arrays need a length of at least 1.
        data[0] = ((long[]) peekOutRefParam(0))[0];
    }
}
