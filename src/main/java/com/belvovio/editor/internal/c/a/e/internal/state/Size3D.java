package com.belvovio.editor.internal.c.a.e.internal.state;

/**
 * Components are stored as given, with no bounds checks; all are 0 until set.
 */
public class Size3D extends ObjectBase {
    private int x;
    private int y;
    private int z;

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setZ(int z) {
        this.z = z;
    }
}
