package com.belvovio.editor.internal.c.a.n.system.exceptions.IO;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception that is thrown when an I/O error occurs.
 * 
 */
public class IOException extends SystemException {

    /**
     * Initializes a new instance of the <see cref="IOException"/> class.
     */
    public IOException() {
        // DirectoryNotFoundException, EndOfStreamException and FileNotFoundException derive from
        // this type. InvalidDataException derives from SystemException directly, so catching this
        // type does not catch it.
        super("I/O error occurred.");
    }

    /**
     * Initializes a new instance of the <see cref="IOException"/> class with a specified error message.
     * 
     * @param message A string that describes the error.
     */
    public IOException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="IOException"/> class with a specified error message and a reference to the inner exception that is the
     * cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference ( <code>Nothing</code> in Visual Basic) if no
     *            inner exception is specified.
     */
    public IOException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
