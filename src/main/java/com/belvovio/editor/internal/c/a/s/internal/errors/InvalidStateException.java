package com.belvovio.editor.internal.c.a.s.internal.errors;

/**
 Exception raised when a method is called while the object is not in the state it requires
 (for example, encoding before the encoder was started).
*/
public class InvalidStateException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    /**
     Initializes a new instance of the InvalidStateException class with the specified message.
     @param message exception message
    */
    public InvalidStateException(String message) {
        super(message);
    }
}
