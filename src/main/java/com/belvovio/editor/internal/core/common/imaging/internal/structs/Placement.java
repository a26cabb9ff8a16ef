/*
 * Holds a placement as an int origin pair plus four short edges, with a getter and setter for
 * each; nothing ties the edges to the origin or checks their order.
 */
package com.belvovio.editor.internal.core.common.imaging.internal.structs;

public class Placement {
    private int originX;

    private int originY;

    private short left;

    private short top;

    private short right;

    private short bottom;

    /**
     * Arguments go in origin x, origin y, left, top, right, bottom order; edges are shorts, so
     * each must fit in -32768 to 32767 before a caller narrows it.
     */
    public Placement(int ox, int oy, short l, short t, short r, short b) {
        originX = ox;
        originY = oy;
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public int getOriginX() {
        return originX;
    }

    public void setOriginX(int originX) {
        this.originX = originX;
    }

    public int getOriginY() {
        return originY;
    }

    public void setOriginY(int originY) {
        this.originY = originY;
    }

    public short getLeft() {
        return left;
    }

    public void setLeft(short left) {
        this.left = left;
    }

    public short getTop() {
        return top;
    }

    public void setTop(short top) {
        this.top = top;
    }

    public short getRight() {
        return right;
    }

    public void setRight(short right) {
        this.right = right;
    }

    public short getBottom() {
        return bottom;
    }

    public void setBottom(short bottom) {
        this.bottom = bottom;
    }
}
