/*
 * Integer 2-D point whose coordinates are set in the constructor and can only be read afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.structs;

public class Point2 {

    private int x;
    private int y;

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
