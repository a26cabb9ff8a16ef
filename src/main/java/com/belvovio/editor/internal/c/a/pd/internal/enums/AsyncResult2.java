package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;

/**
 * The status of an asynchronous operation (.NET IAsyncResult), as AsyncRunner and AsyncCallResult
 * give it back from a begin call.
 */
public interface AsyncResult2 {

    /**
     * @return The object the caller passed as state to the begin call.
     */
    Object getAsyncState();

    /**
     * @return A handle that is signalled once the operation has completed.
     */
    WaitHandle2 getAsyncWaitHandle();

    /**
     * @return true if the begin call itself completed the operation.
     */
    boolean getCompletedSynchronously();

    /**
     * @return true once the operation has completed.
     */
    boolean isCompleted();
}
