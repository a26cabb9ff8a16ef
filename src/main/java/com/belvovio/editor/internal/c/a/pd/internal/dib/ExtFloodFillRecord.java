package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Fills an area from a start point: start is the fill mode, color the boundary or surface color,
 * end and endColor the y and x of the start point (the field order of the record).
 */
public class ExtFloodFillRecord extends ImageRecord {
    private int start;

    private int color;

    private short end;

    private short endColor;

    public int getStart() {
        return start;
    }

    public void setStart(int value) {
        start = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        color = value;
    }

    public short getEnd() {
        return end;
    }

    public void setEnd(short value) {
        end = value;
    }

    public short getEndColor() {
        return endColor;
    }

    public void setEndColor(short value) {
        endColor = value;
    }
}
