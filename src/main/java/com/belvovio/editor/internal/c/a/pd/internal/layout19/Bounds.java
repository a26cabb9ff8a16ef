package com.belvovio.editor.internal.c.a.pd.internal.layout19;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;

/**
 * Element bounds.
 */
public class Bounds implements Element2 {
    /**
     * The left side.
     */
    private float left;

    /**
     * The top side.
     */
    private float top;

    /**
     * The right side.
     */
    private float right;

    /**
     * The bottom side.
     */
    private float bottom;

    /**
     * The width value.
     */
    private float name;

    /**
     * The height value.
     */
    private float title;

    /**
     * Gets the left side.
     *
     * @return The left side.
     */
    public final float getLeft() {
        return left;
    }

    /**
     * Sets the left side.
     *
     * @param value The left side.
     */
    public final void setLeft(float value) {
        left = value;
    }

    /**
     * Gets the top side.
     *
     * @return The top side.
     */
    public final float getTop() {
        return top;
    }

    /**
     * Sets the top side.
     *
     * @param value The top side.
     */
    public final void setTop(float value) {
        top = value;
    }

    /**
     * Gets the right.
     *
     * @return The right.
     */
    public final float getRight() {
        return right;
    }

    /**
     * Sets the right.
     *
     * @param value The right.
     */
    public final void setRight(float value) {
        // No order is enforced against left; right may be less than left.
        right = value;
    }

    /**
     * Gets the bottom side.
     *
     * @return The bottom side.
     */
    public final float getBottom() {
        return bottom;
    }

    /**
     * Sets the bottom side.
     *
     * @param value The bottom side.
     */
    public final void setBottom(float value) {
        bottom = value;
    }

    /**
     * Gets the width value.
     *
     * @return The width value.
     */
    public final float getWidth() {
        // Width is held in the field named name and is never derived from left and right. Setting
        // left 10 and right 30 leaves getWidth at 0 until setWidth(20) is called.
        return name;
    }

    /**
     * Sets the width value.
     *
     * @param value The width value.
     */
    public final void setWidth(float value) {
        name = value;
    }

    /**
     * Gets the height value.
     *
     * @return The height value.
     */
    public final float getHeight() {
        // Height is held in the field named title and is not derived from top and bottom, so
        // changing those leaves it unchanged.
        return title;
    }

    /**
     * Sets the height value.
     *
     * @param value The height value.
     */
    public final void setHeight(float value) {
        title = value;
    }

    /**
     * Returns a <see cref="System.String" /> that represents this instance.
     *
     * @return A <see cref="System.String" /> that represents this instance.
     */
    @Override
    public String toString() {
        // The text comes from ObjectDescriber.describe.
        return ObjectDescriber.describe(this);
    }
}
