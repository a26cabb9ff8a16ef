/*
 * System exception for an operation attempted in an invalid thread state, built with a default
 * message, a custom message, or a message plus a cause.
 */
package com.belvovio.editor.internal.c.a.cd.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

@ExceptionMarker
public class ThreadStateException extends SystemException {
    public ThreadStateException() {
        super("Thread State Error");
    }

    public ThreadStateException(String message) {
        super(message);
    }

    /**
     * The cause must be the project's own Exception type rather than any Throwable.
     */
    public ThreadStateException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception cause) {
        super(message, cause);
    }
}
