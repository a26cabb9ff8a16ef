package com.belvovio.editor.internal.layout4;

/**
 * The exception that is thrown when opening file with incorrect file format.
 */
public class UnsupportedFileFormatException extends Exception {

     /**
     * Initializes a new instance of the {@link UnsupportedFileFormatException}
     * class, with a specified error message.
     */
    UnsupportedFileFormatException(String message) {
        // Package-private, so only this package creates it. Being checked, callers must declare or
        // catch it.
        super(message);
    }
}
