/*
 * Exception with three constructors: empty, with a message, or with a message and the runtime
 * exception that caused it.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PptxException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    
    public PptxException() {
        super();
    }

    public PptxException(String message) {
        super(message);
    }

    public PptxException(String message, java.lang.RuntimeException e) {
        super(message, e);
    }
}
