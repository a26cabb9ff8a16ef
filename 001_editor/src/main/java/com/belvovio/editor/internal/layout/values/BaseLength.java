package com.belvovio.editor.internal.layout.values;

/**
 * Represents the length definition interface.
 */
public interface BaseLength {
    /**
     * Determines the length type.
     *
     * @return the type value.
     */
    int getLengthType();

    /**
     * Scale value.
     *
     * @return the scale.
     */
    double getScale();

    /**
     * Gets the resolved (real) length value.
     *
     * @param tableArea the length lookup.
     * @return the length.
     */
    int resolve(LengthLookup tableArea);
}
