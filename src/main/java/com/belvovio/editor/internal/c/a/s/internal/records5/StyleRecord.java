/*
 * Adds an int and a short to the RecordBase offset, size and position; both start at 0, and the
 * setters accept any value.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class StyleRecord extends RecordBase {
    private int color;
    private short thickness;

    public StyleRecord(RecordBase value) {
        super(value);
    }

    public final int getColor() {
        return color;
    }

    public final void setColor(int value) {
        color = value;
    }

    public final short getThickness() {
        return thickness;
    }

    public final void setThickness(short value) {
        thickness = value;
    }
}
