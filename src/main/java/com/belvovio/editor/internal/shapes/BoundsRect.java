package com.belvovio.editor.internal.shapes;

/**
 * Represents a bounding rectangle
 */
class BoundsRect {
    /**
     * The left
     */
    int left;

    /**
     * The top
     */
    int top;

    /**
     * The right
     */
    int right;

    /**
     * The bottom
     */
    int bottom;

    /**
     * The flags
     */
    int flags;

    {
        flags = 0;
    }

    /**
     * Copies from other instance of {@code BoundsRect} to current
     *
     * @param otherRect other instance of {@code BoundsRect}
     */
    void copyFrom(BoundsRect otherRect) {
        // All five fields are copied, flags included, so later changes to either rectangle do not
        // affect the other. A null argument throws NullPointerException.
        this.left = otherRect.left;
        this.top = otherRect.top;
        this.right = otherRect.right;
        this.bottom = otherRect.bottom;
        this.flags = otherRect.flags;
    }
}
