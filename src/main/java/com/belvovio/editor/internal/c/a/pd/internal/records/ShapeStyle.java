/*
 * A flag record carrying only a segment array plus flag views: locked is bit 14, hidden is bit 11,
 * and mode is the inherited flag byte, so none of these three has a field of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Style
 */
public final class ShapeStyle extends FlagRecord {

    private PointF2[] segments;

    public ShapeStyle(PdfObject recordForm) {
        super(recordForm);
    }

    public boolean isLocked() {
        return isBitSet(14);
    }

    public void setLocked(boolean value) {
        setBit(14, value);
    }

    public boolean isHidden() {
        return isBitSet(11);
    }

    public void setHidden(boolean value) {
        setBit(11, value);
    }

    public byte getMode() {
        return getFlagByte();
    }

    public void setMode(byte value) {
        setFlagByte(value);
    }

    public PointF2[] getSegments() {
        return segments;
    }

    public void setSegments(PointF2[] value) {
        segments = value;
    }
}
