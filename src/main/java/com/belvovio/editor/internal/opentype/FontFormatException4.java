/*
 * Subclass of FontOperationException with empty, message and message-plus-cause constructors; the
 * cause must be a RuntimeException.
 */
package com.belvovio.editor.internal.opentype;

public class FontFormatException4 extends FontOperationException{
    public FontFormatException4() {
    }

    public FontFormatException4(String message) {
        super(message);
    }

    public FontFormatException4(String message, RuntimeException innerException) {
        super(message, innerException);
    }

}
