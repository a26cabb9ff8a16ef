/*
 * Subclass of FontParseException with empty, message and message-plus-cause constructors, taking a
 * RuntimeException as the cause.
 */
package com.belvovio.editor.internal.opentype;

public class FontStateException extends FontParseException {
    public FontStateException() {}
    public FontStateException(String message) {
        super(message);
    }
    public FontStateException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
