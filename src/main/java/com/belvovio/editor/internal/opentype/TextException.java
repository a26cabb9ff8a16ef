/*
 * FontOperationException subtype whose two constructors pass straight to the base class, with or
 * without a message.
 */
package com.belvovio.editor.internal.opentype;

public class TextException extends FontOperationException {
    public TextException() {
        super();
    }

    public TextException(String message) {
        super(message);
    }
}
