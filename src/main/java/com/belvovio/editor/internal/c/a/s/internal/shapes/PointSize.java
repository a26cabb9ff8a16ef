package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

/**
 * Defines the size of an object using two integers as the width and height.
 */
public final class PointSize implements IGenericCloneable {
    private int horizontal;
    private int vertical;

    /**
     * Initializes a new instance of the {@link PointSize} struct.
     *
     * @param horizontal The width of the object.
     * @param vertical   The height of the object.
     */
    public PointSize(int horizontal, int vertical) {
        // Goes through the setters, so negative sizes are rejected at construction too. Zero is
        // allowed.
        setHorizontal(horizontal);
        setVertical(vertical);
    }

    /**
     * Sets the horizontal part of object size
     *
     * @param value the horizontal part of object size to set
     */
    public void setHorizontal(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        horizontal = value;
    }

    /**
     * Sets the vertical part of object size
     *
     * @param value the vertical part of object size to set
     */
    public void setVertical(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        vertical = value;
    }

    /**
     * Copies properties of the object.
     *
     * @return The cloned object.
     */
    public PointSize copy() {
        // The copy reruns the setter checks, which pass because the fields already hold validated
        // values.
        return new PointSize(horizontal, vertical);
    }

    /**
     * Copies properties of the object.
     * <p>
     * Object's copying could be overridden more complex than object cloning
     */
    @Override
    public Object cloneT() {
        return copy();
    }
}
