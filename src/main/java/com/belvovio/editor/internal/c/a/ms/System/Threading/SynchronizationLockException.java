/*
 * Exception for synchronization methods called from unsynchronized code. The no-argument
 * constructor supplies a default message, and the other constructors pass message and cause on to
 * SystemException.
 */
package com.belvovio.editor.internal.c.a.ms.System.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class SynchronizationLockException extends SystemException {

    public SynchronizationLockException() {
        super("Object synchronization method was called from an unsynchronized block of code.");
    }

    public SynchronizationLockException(String message) {
        super(message);
    }

    public SynchronizationLockException(String message, Throwable cause) {
        super(message, cause);

    }
}
