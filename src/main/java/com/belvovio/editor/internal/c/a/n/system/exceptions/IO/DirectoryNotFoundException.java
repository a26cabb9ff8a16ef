package com.belvovio.editor.internal.c.a.n.system.exceptions.IO;

/**
 * The exception that is thrown when part of file or directory cannot be found.
 * 
 */
public class DirectoryNotFoundException extends IOException {

    /**
     * Initializes a new instance of the <see cref="DirectoryNotFoundException"/> class.
     */
    public DirectoryNotFoundException() {
        // Derives from this package's IOException, so an IOException handler also catches it. The
        // default text speaks of a path, not only of a directory, because the missing part may be
        // anywhere in it.
        super("Attempted to access a path that is not on the disk.");
    }

    /**
     * Initializes a new instance of the <see cref="DirectoryNotFoundException"/> class with a specified error message.
     * 
     * @param message The message that describes the error.
     */
    public DirectoryNotFoundException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="DirectoryNotFoundException"/> class with a specified error message and a reference to the inner
     * exception that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public DirectoryNotFoundException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
