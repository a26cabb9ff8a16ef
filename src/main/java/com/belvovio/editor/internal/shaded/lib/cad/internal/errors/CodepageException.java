package com.belvovio.editor.internal.shaded.lib.cad.internal.errors;

/**
 * Thrown by the drawing readers and code page tables on a value they cannot read or map.
 */
public class CodepageException extends RuntimeException {
    public CodepageException(String message) {
        super(message);
    }
}
