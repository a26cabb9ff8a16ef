/*
 * IOException subtype for a read past the end of a stream. The no-argument constructor uses a
 * fixed message; the other two forward the message and cause unchanged.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

/**
 * Corresponds to System.IO.EndOfStreamException
 *
 */
public class EndOfStreamException  extends IOException {

    
    public EndOfStreamException() {
        super("Attempted to read past the end of the stream.");
    }
    
    public EndOfStreamException(String message) {
        super(message);
    }
    
    public EndOfStreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
