package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;

/**
 * The image data is invalid or cannot be interpreted.
 */
public class EditorDataException extends EditorCodedException {
    public EditorDataException(String message) {
        super(message);
    }

    public EditorDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
