package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;

/**
 * Represents a function that handles a value.
 */

public abstract class Handler {
    /**
     * Invokes the handler.
     *
     * @param value The value.
     */
    abstract void write(ValueType value);
}
