package com.belvovio.editor.internal.pdf.model;

/**
 * Storage for two floats and a count
 */
public final class FloatPairRecord extends PdfValueBase {
    private float x;
    private float y;
    /**
     * Count is an int beside the two floats; none is checked, and all start at 0.
     */
    private int count;

    /**
     * Gets the x value
     *
     * @return The x value
     */
    public float getX() {
        return x;
    }

    /**
     * Sets the x value
     *
     * @param value The x value
     */
    public void setX(float value) {
        // NaN and infinities are stored as given.
        this.x = value;
    }

    /**
     * Gets the y value
     *
     * @return The y value
     */
    public float getY() {
        return y;
    }

    /**
     * Sets the y value
     *
     * @param value The y value
     */
    public void setY(float value) {
        this.y = value;
    }

    /**
     * Gets the count value
     *
     * @return The count value
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the count value
     *
     * @param value The count value
     */
    public void setCount(int value) {
        this.count = value;
    }
}
