/*
 * Exception type whose constructors pass an optional message and cause straight to its parent
 * exception.
 */
package com.belvovio.editor.internal.mail;

class CodecException extends AsposeException {
    CodecException() {
    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
