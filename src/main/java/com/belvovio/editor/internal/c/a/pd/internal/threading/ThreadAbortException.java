package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Thrown to the calling thread when {@link ManagedThread#abort} stops a live thread. The
 * constructor is public so that the threading3 ManagedThread twin throws it too.
 */
public final class ThreadAbortException extends SystemException {
    public ThreadAbortException() {
        super("Thread was being aborted");
    }
}
