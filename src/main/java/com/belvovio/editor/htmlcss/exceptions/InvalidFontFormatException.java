/*
 * Unchecked exception for font byte content that cannot be parsed, optionally wrapping a runtime
 * cause.
 */
package com.belvovio.editor.htmlcss.exceptions;

/**
 *  Exception throwing when parsing font byte content 
 */
public class InvalidFontFormatException extends RuntimeException {

    public InvalidFontFormatException(String message) {
        super(message);
    }

    public InvalidFontFormatException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
