package com.belvovio.editor.internal.cmap;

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
