package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Represents an asynchronous operation on an int value.
 */
public abstract class IntOperation extends AsyncOperation {
    /**
     * Executes the operation.
     *
     * @param data The value.
     */
    public abstract void execute(int data);

    /**
     * Executes the operation with the value 1.
     */
    public void executeDefault() {
        // This always passes 1, so it behaves the same as calling execute(1) directly.
        execute(1);
    }

    /**
     * Begins an asynchronous operation to execute the target.
     *
     * @param data          The value.
     * @param callback      The callback to invoke when the operation is complete.
     * @param callbackParam A user-provided object that distinguishes this particular asynchronous request from other requests.
     * @return An object that represents the asynchronous task.
     */
    public final AsyncResult2 beginExecute(int data, AsyncCallback2 callback, Object callbackParam) {
        // data is captured when the action is built, so later changes by the caller cannot alter
        // it. Unlike the array variant, no out parameters are pushed.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.invoke(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction(this,
                callback, callbackParam) {
            @Override
            public void perform() {
                IntOperation.this.execute(data);
            }
        });
    }

    /**
     * Waits until the target completes and then returns.
     *
     * @param result An object that references a pending asynchronous operation.
     */
    public final void endExecute(AsyncResult2 result) {
        // This only completes the operation, because there is no output value to copy back.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.complete(this, result);
    }
}
