package com.belvovio.editor.internal.vendor.shared.graphics.internal.errors;

/**
 * The constructor always throws the base type, so a catch for EditorException never sees one.
 */
public class EditorException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public EditorException(String message) {
        // Throws the base exception type instead of completing construction.
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(message);
    }
}
