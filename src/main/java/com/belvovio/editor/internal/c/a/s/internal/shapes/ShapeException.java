package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

/**
 * Exception type for this package. It carries only a message.
 */
@Attribute2
public class ShapeException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    /**
     * Initializes a new instance of the {@link ShapeException} class with a specified error message.
     *
     * @param message   The message that describes the error.
     */
    public ShapeException(String message) {
        super(message);
    }

    /**
     * Leaves the message unset.
     */
    public ShapeException() {
    }
}
