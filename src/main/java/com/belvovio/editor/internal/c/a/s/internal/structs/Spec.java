/*
 * Value holder whose fields are set once in the constructor. Left and top are int, while right,
 * bottom, flags and extra are short, so a caller holding ints must cast them, and values above
 * 32767 wrap when narrowed.
 */
package com.belvovio.editor.internal.c.a.s.internal.structs;

public class Spec {

    private int left;
    private int top;
    private short right;
    private short bottom;
    private short flags;
    private short extra;

    public Spec(int left, int top, short right, short bottom, short flags, short extra) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flags = flags;
        this.extra = extra;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public short getRight() {
        return right;
    }

    public short getBottom() {
        return bottom;
    }

    public short getFlags() {
        return flags;
    }

}
