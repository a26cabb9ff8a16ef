/*
 * Unsupported-operation error outside the SystemException tree, so Java
 * UnsupportedOperationException handlers catch it.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.System;

public class NotSupportedException extends UnsupportedOperationException {

    public NotSupportedException() {
        super("Specified method is not supported.");
    }

    public NotSupportedException(String message) {
        super(message);
    }

}
