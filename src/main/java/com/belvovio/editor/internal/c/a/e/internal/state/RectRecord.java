/*
 * Holds an integer rectangle (x, y, width, height) plus a reserved field; only the reserved setter
 * validates its input.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class RectRecord extends GraphicsNode {
    private int x;
    private int y;
    private int width;
    private int height;
    // always 0
    private int reserved;

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Any non-zero value throws ArgumentOutOfRangeException before the field is written, which is
     * what keeps the field at its default.
     */
    public final void setReserved(int value) {
        if (value != 0x0)
            throw new ArgumentOutOfRangeException("value");

        this.reserved = value;
    }
}
