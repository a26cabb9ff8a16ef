/*
 * Adds four shorts to the RecordBase offset, size and position; nothing compares them, so right
 * may be less than left and bottom less than top.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class FrameRecord extends RecordBase {
    private short left;
    private short top;
    private short right;
    private short bottom;

    /**
     * Copies only the base values; all four shorts start at 0.
     */
    public FrameRecord(RecordBase value) {
        super(value);
    }

    public final short getLeft() {
        return left;
    }

    public final void setLeft(short value) {
        left = value;
    }

    public final short getTop() {
        return top;
    }

    public final void setTop(short value) {
        top = value;
    }

    public final short getRight() {
        return right;
    }

    public final void setRight(short value) {
        right = value;
    }

    public final short getBottom() {
        return bottom;
    }

    public final void setBottom(short value) {
        bottom = value;
    }
}
