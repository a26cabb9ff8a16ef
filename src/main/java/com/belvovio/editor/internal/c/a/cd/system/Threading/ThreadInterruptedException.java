/*
 * System exception for an interrupted thread, built with a default message, a custom message, or a
 * message plus a cause.
 */
package com.belvovio.editor.internal.c.a.cd.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

@ExceptionMarker
public class ThreadInterruptedException extends SystemException {
    public ThreadInterruptedException() {
        super("Thread interrupted");
    }

    public ThreadInterruptedException(String message) {
        super(message);
    }

    /**
     * The cause must be the project's own Exception type rather than any Throwable.
     */
    public ThreadInterruptedException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception cause) {
        super(message, cause);
    }
}
