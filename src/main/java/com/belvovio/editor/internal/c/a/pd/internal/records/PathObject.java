/*
 * Path record: an array of points, an options integer, and three switches in the flags word at
 * bits 15, 14 and 11. This class has no low-byte accessor, so the bit setters are the only flag
 * writers here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class PathObject extends FlagRecord {
    private PointF2[] points;
    private int options;

    public PathObject(PdfObject o) {
        super(o);
    }

    public boolean isEnabled() {
        // Bit 15 is mask 0x8000, the sign bit of the short flags word. With it set, getFlags()
        // reads negative, but the bit test still works.
        return isBitSet(15);
    }

    public void setEnabled(boolean value) {
        setBit(15, value);
    }

    public boolean isLocked() {
        return isBitSet(14);
    }

    public void setLocked(boolean value) {
        setBit(14, value);
    }

    public boolean isRequired() {
        // Bit 11 is mask 0x0800. For example, flags 0xC800 reports enabled, locked and required.
        return isBitSet(11);
    }

    public void setRequired(boolean value) {
        setBit(11, value);
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public PointF2[] getPoints() {
        // Stored and returned by reference, and null until set.
        return points;
    }

    public void setPoints(PointF2[] value) {
        points = value;
    }
}
