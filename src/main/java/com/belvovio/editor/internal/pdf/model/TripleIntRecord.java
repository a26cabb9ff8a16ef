package com.belvovio.editor.internal.pdf.model;

/**
 * Storage for three ints
 */
public final class TripleIntRecord extends ColorBase {
    /**
     * Three independent ints, all defaulting to 0; the setters take any value, including
     * negatives, with no range check.
     */
    private int first;
    private int second;
    private int third;

    /**
     * Gets the first int
     *
     * @return The first int
     */
    public int getFirst() {
        return first;
    }

    /**
     * Sets the first int
     *
     * @param value The first int
     */
    public void setFirst(int value) {
        this.first = value;
    }

    /**
     * Gets the second int
     *
     * @return The second int
     */
    public int getSecond() {
        return second;
    }

    /**
     * Sets the second int
     *
     * @param value The second int
     */
    public void setSecond(int value) {
        this.second = value;
    }

    /**
     * Gets the third int
     *
     * @return The third int
     */
    public int getThird() {
        return third;
    }

    /**
     * Sets the third int
     *
     * @param value The third int
     */
    public void setThird(int value) {
        this.third = value;
    }
}
