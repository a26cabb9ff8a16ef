/*
 * Unchecked exception for image content in an invalid or unsupported format, optionally wrapping a
 * runtime cause.
 */
package com.belvovio.editor.htmlcss.exceptions;

/**
 *  Incorrect image format
 */
public class InvalidImageFormatException extends RuntimeException {

    public InvalidImageFormatException(String message) {
        super(message);
    }

    public InvalidImageFormatException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
