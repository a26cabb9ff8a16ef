/*
 * Final SystemException for an operation rejected on the given delegates, with a fixed default
 * message or a supplied one.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public final class MulticastNotSupportedException extends SystemException {
    public MulticastNotSupportedException() {
        super("This operation cannot be performed with the specified delagates.");
    }

    public MulticastNotSupportedException(String message) {
        super(message);
    }

}
