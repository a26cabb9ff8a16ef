/*
 * Application exception raised when a named wait handle cannot be found, with a default message or
 * a caller-supplied message and cause.
 */
package com.belvovio.editor.internal.c.a.cd.system.Threading;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class WaitHandleCannotBeOpenedException extends ApplicationException {
    public WaitHandleCannotBeOpenedException() {
        // The no-argument form uses this fixed text as its message.
        super("No handle of the given name exists.");
    }

    public WaitHandleCannotBeOpenedException(String message) {
        super(message);
    }

    /**
     * Unlike the threading exceptions above, this form accepts any Throwable as its cause.
     */
    public WaitHandleCannotBeOpenedException(String message, Throwable cause) {
        super(message, cause);
    }
}
