/*
 * Final system exception whose state is not stored in the exception but read from the current
 * thread's abort reason each time it is requested.
 */
package com.belvovio.editor.internal.c.a.cd.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;

@ExceptionMarker
public final class ThreadAbortException extends SystemException {
    /**
     * Package-private, so only code in this package can create it.
     */
    ThreadAbortException() {
        super("Thread was being aborted");
    }

    public Object getExceptionState() {
        // Looks up the thread that calls this method, so the value depends on where it is called.
        return Thread.getCurrentThread().get_AbortReason();
    }
}
