package com.belvovio.editor.internal.presentation;

/**
 * Represents a function that returns a value of measure within a
 * specified bound.
 */
interface ValueFunction {
    /**
     * Retrieves the value of measure within the specified
     * shape bound.
     *
     * @param bounds The shape bound.
     * @return The value of measure.
     */
    float measure(ShapeBounds bounds);
}
