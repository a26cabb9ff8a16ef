package com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions;

/**
 * Thrown when an image resource fails its validation; carries the object that failed (may be null).
 */
public class ValidationException extends RuntimeException {
    private final transient Object invalidObject;

    public ValidationException(String message, Object invalidObject) {
        super(message);
        this.invalidObject = invalidObject;
    }

    public ValidationException(String message, Object invalidObject, Throwable cause) {
        super(message, cause);
        this.invalidObject = invalidObject;
    }
}
