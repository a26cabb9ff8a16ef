/*
 * Exception type that only passes a message to its base.
 */
package com.belvovio.editor.internal.presentation;

class LocalException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public LocalException(String message) {
        super(message);
    }
}
