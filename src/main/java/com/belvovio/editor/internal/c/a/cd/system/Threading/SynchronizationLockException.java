/*
 * System exception for a synchronization call made outside a synchronized block, with a default
 * message or a caller-supplied message and cause.
 */
package com.belvovio.editor.internal.c.a.cd.system.Threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class SynchronizationLockException extends SystemException {
    public SynchronizationLockException() {
        // The no-argument form uses this fixed text as its message.
        super("Object synchronization method was called from an unsynchronized block of code.");
    }

    public SynchronizationLockException(String message) {
        super(message);
    }

    public SynchronizationLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
