/*
 * Exception thrown by Thread.abort after it stops the target, carrying a fixed message and
 * exposing the abort reason.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

@SerializableAttribute
public final class ThreadAbortException extends SystemException {
    ThreadAbortException() {
        super("Thread was being aborted");
    }

    /**
     * Reads the reason from the wrapper of whichever thread calls this.
     */
    public Object getExceptionState() {
        return Thread.getCurrentThread().get_AbortReason();
    }
}
