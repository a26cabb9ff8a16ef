package com.belvovio.editor.internal.pdf.model;

public final class SwappedIntRecord extends PdfValueBase {
    /**
     * Getters and setters appear second before first, but each reads and writes only its own
     * field.
     */
    private int first;
    private int second;

    /**
     * Second int
     *
     * @return second int
     */
    public int getSecond() {
        return second;
    }

    /**
     * Sets the second int
     *
     * @param value second int
     */
    public void setSecond(int value) {
        this.second = value;
    }

    /**
     * First int
     *
     * @return first int
     */
    public int getFirst() {
        return this.first;
    }

    /**
     * Sets the first int
     *
     * @param value first int
     */
    public void setFirst(int value) {
        this.first = value;
    }
}
