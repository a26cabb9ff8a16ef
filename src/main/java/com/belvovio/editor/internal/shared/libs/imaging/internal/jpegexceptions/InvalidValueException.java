package com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions;

/**
 * Thrown when a value read from an image resource, or given to an image layer or adjustment, is
 * out of its allowed range or shape (wrong data length, unsupported mode, missing resource).
 */
public class InvalidValueException extends RuntimeException {
    public InvalidValueException(String message) {
        super(message);
    }
}
