package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Thrown when a method requiring the caller to own the lock on a given waitHandle without retrieving the lock.
 */
public class SynchronizationLockException extends SystemException {

    public SynchronizationLockException() {
        super("Object synchronization method was called from an unsynchronized block of code.");

    }

    public SynchronizationLockException(String string) {
        super(string);
    }
}
