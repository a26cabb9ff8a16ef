// Stand-in for the PDF library's exception for a missing or wrong password (InvalidPasswordException).
package com.belvovio.editor.internal.c.a.pd.exceptions;

/**
 * Thrown when a protected document is opened without its password or with a wrong one.
 */
public class InvalidPasswordException extends RuntimeException {
    public InvalidPasswordException(String message) {
        super(message);
    }

    public InvalidPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
}
