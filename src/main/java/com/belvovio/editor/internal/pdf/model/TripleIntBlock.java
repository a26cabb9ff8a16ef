package com.belvovio.editor.internal.pdf.model;

/**
 * Storage for three ints
 */
public final class TripleIntBlock extends ColorBase {
    /**
     * x, y and z start at 0 and accept any int; nothing ties one to another.
     */
    private int x;
    private int y;
    private int z;

    /**
     * Gets the x value
     *
     * @return The x value
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x value
     *
     * @param value The x value
     */
    public void setX(int value) {
        this.x = value;
    }

    /**
     * Gets the y value
     *
     * @return The y value
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the y value
     *
     * @param value The y value
     */
    public void setY(int value) {
        this.y = value;
    }

    /**
     * Gets the z value
     *
     * @return The z value
     */
    public int getZ() {
        return z;
    }

    /**
     * Sets the z value
     *
     * @param value The z value
     */
    public void setZ(int value) {
        this.z = value;
    }
}
