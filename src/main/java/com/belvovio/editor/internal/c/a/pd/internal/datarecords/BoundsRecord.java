/*
 * Stores a start coordinate pair as ints and end and step pairs as shorts, with plain accessors
 * and no checks between them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

public final class BoundsRecord extends DataRecord {
    private int startX;
    private int startY;
    /**
     * End and step are shorts, limited to -32768 to 32767, so a caller narrowing an int must cast
     * and can lose the high bits.
     */
    private short endX;
    private short endY;
    private short stepX;
    private short stepY;

    public int getStartX() {
        return this.startX;
    }

    public void setStartX(int value) {
        this.startX = value;
    }

    public int getStartY() {
        return this.startY;
    }

    public void setStartY(int value) {
        this.startY = value;
    }

    public short getEndX() {
        return this.endX;
    }

    public void setEndX(short value) {
        this.endX = value;
    }

    public short getEndY() {
        return this.endY;
    }

    public void setEndY(short value) {
        this.endY = value;
    }

    public short getStepX() {
        return this.stepX;
    }

    public void setStepX(short value) {
        this.stepX = value;
    }

    public short getStepY() {
        return this.stepY;
    }

    public void setStepY(short value) {
        this.stepY = value;
    }
}
