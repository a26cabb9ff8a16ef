package com.belvovio.editor.internal.pdf.model;

/**
 * Storage for two ints
 */
public final class IntPairRecord extends ColorBase {
    /**
     * Both fields default to 0 and are set independently; no relation between them is enforced or
     * checked.
     */
    private int first;
    private int second;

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
}
