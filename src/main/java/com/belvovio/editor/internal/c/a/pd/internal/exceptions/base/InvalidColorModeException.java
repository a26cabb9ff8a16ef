package com.belvovio.editor.internal.c.a.pd.internal.exceptions.base;

/**
 * Metadata of an image is missing or malformed: an XMP packet that cannot be parsed, or a schema
 * read before the color mode it depends on is known.
 */
public class InvalidColorModeException extends DecodeException {
    public InvalidColorModeException(String message) {
        super(message);
    }

    public InvalidColorModeException(String message, Throwable cause) {
        super(message, cause);
    }
}
