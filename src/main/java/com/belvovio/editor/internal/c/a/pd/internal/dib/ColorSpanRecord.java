package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * A WMF record holding a color and a start and end value.
 */
public class ColorSpanRecord extends ImageRecord {
    private int color;
    private short start;
    private short end;

    public int getColor() {
        return color;
    }

    public void setColor(int value) {
        color = value;
    }

    public short getStart() {
        return start;
    }

    public void setStart(short value) {
        start = value;
    }

    public short getEnd() {
        return end;
    }

    public void setEnd(short value) {
        end = value;
    }
}
