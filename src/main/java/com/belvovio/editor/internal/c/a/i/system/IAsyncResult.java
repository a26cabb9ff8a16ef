package com.belvovio.editor.internal.c.a.i.system;

import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitHandle;

/**
 * The status of an asynchronous operation (System.IAsyncResult).
 */
public interface IAsyncResult {
    /**
     * The state object passed when the operation began.
     */
    Object getAsyncState();

    /**
     * A handle that is signalled when the operation completes.
     */
    WaitHandle getAsyncWaitHandle();

    boolean getCompletedSynchronously();

    boolean isCompleted();
}
