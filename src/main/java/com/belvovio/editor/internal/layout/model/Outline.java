/*
 * Pairs a fill record with an int width and computes its byte size, which Region2 uses.
 */
package com.belvovio.editor.internal.layout.model;

public class Outline extends Element2 {

    private BinaryRecord fill;
    private int width;

    public final BinaryRecord getFill() {
        return this.fill;
    }

    public final void setFill(BinaryRecord value) {
        this.fill = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    /**
     * Adds 4 to the fill's size; for example, a fill of size 10 gives 14. A null fill throws
     * NullPointerException, so setFill must be called first.
     */
    public int measure() {
        return 4 +
                this.fill.computeSize();
    }
}
