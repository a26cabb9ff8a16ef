package com.belvovio.editor.internal.c.a.n.system.exceptions.IO;

/**
 * The exception that is thrown when reading is performed past the end of a stream.
 * 
 */
public class EndOfStreamException extends IOException {

    /**
     * Initializes a new instance of the <see cref="EndOfStreamException"/> class.
     */
    public EndOfStreamException() {
        // Subclass of IOException, so an IOException handler also catches reads past the end.
        // Place a catch for this type first when end of stream needs separate handling.
        super("Attempted to read past the end of the stream.");
    }

    /**
     * Initializes a new instance of the <see cref="EndOfStreamException"/> class with a specific error message.
     * 
     * @param message The error message that describes the exception.
     */
    public EndOfStreamException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="EndOfStreamException"/> class with a specific error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message The error message that describes the exception.
     * @param innerException The inner exception reference.
     */
    public EndOfStreamException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
