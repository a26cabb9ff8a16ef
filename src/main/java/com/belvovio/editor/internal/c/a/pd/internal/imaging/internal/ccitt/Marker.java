/*
 * Holds a symbol placement as two coordinates kept in 16 bits plus an int reference index; copy
 * returns a separate instance with the same three values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

/**
 * Placement of a symbol: unsigned 16-bit coordinates and a reference index.
 */
public class Marker {
    private int x;
    private int y;
    private int depth;

    public int getX() {
        return 0xFFFF & x;
    }

    public void setX(int x) {
        // Values are truncated to short and read back unsigned, so setX(-1) reads as 65535 and
        // setX(70000) as 4464.
        if (getX() != x) {
            this.x = (short) x;
        }
    }

    public int getY() {
        return 0xFFFF & y;
    }

    public void setY(int y) {
        if (getY() != y) {
            this.y = (short) y;
        }
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        if (this.depth != value) {
            this.depth = value;
        }
    }

    public Marker copy() {
        return (Marker) this.duplicate();
    }

    protected Object duplicate()
    {
        Marker clone = new Marker();

        clone.x = this.x;
        clone.y = this.y;
        clone.depth = this.depth;

        return clone;
    }
}
