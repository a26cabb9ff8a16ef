/*
 * Integer 3-D point; x, y and z are set once in the constructor and are only read through getters
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.s.internal.structs;

public class Point3D {

    private int x;
    private int y;
    private int z;

    public Point3D(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
