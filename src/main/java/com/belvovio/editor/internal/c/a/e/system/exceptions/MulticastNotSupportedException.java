/*
 * SystemException subtype declared final, so it cannot be extended further. Its constructors set
 * the default text or a given message, and optionally an inner Exception as the cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.MulticastNotSupportedException
 *
 */
public final class MulticastNotSupportedException extends SystemException {

    public MulticastNotSupportedException() {
        super("This operation cannot be performed with the specified delagates.");
    }

    public MulticastNotSupportedException(String message) {
        super(message);
    }

    public MulticastNotSupportedException(String message, Exception inner) {
        super(message,inner);
    }
}
