package com.belvovio.editor.internal.c.a.s.internal.errors;

/**
 Exception raised while rendering a metafile.
*/
public class RenderException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    /**
     Initializes a new instance of the RenderException class.
    */
    public RenderException() {
    }

    /**
     Initializes a new instance of the RenderException class with the specified message.
     @param message exception message
    */
    public RenderException(String message) {
        // Passes the message to the base exception unchanged.
        super(message);
    }

    /**
     Initializes a new instance of the RenderException class with the specified message and inner exception.
     @param message exception message
     @param ex inner exception
    */
    public RenderException(String message, Throwable ex) {
        // Keeps ex as the cause, so the underlying failure stays in the stack trace.
        super(message, ex);
    }

    /**
     Initializes a new instance of the RenderException class with the inner exception.
     @param ex inner exception
    */
    public RenderException(Throwable ex) {
        super(ex);
    }
}
