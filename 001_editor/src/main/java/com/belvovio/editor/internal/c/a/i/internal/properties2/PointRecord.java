package com.belvovio.editor.internal.c.a.i.internal.properties2;

/**
 * A record that carries a point of two 32-bit integers after its header.
 */
public class PointRecord extends FlagRecord {
    private int x;
    private int y;

    public PointRecord(PropertyRecord record) {
        super(record);
    }

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }
}
