/*
 * ImageRecord holding four signed 16-bit edges, left, top, right and bottom, each set and read
 * independently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dib;

public class ShortBox extends ImageRecord {
    /**
     * No ordering is enforced, so right may be below left; all four start at 0.
     */
    private short left;
    private short top;
    private short right;
    private short bottom;

    public short getLeft() {
        return left;
    }

    public void setLeft(short value) {
        left = value;
    }

    public short getTop() {
        return top;
    }

    public void setTop(short value) {
        top = value;
    }

    public short getRight() {
        return right;
    }

    public void setRight(short value) {
        right = value;
    }

    public short getBottom() {
        return bottom;
    }

    public void setBottom(short value) {
        bottom = value;
    }

}
