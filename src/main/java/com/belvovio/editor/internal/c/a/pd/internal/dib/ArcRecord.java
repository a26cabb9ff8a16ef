package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Four shorts in file order (left, top, right, bottom), as the scale-extent records carry them:
 * y denominator, y numerator, x denominator, x numerator.
 */
public class ArcRecord extends ImageRecord {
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
