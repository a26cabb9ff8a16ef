package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Thrown to the calling thread when {@link ManagedThread#abort} stops a live thread. The
 * constructor is package-private, so only classes in this package, such as ManagedThread, throw it.
 */
public final class ThreadAbortException extends SystemException {
    ThreadAbortException() {
        super("Thread was being aborted");
    }
}
