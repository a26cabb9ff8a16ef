/*
 * A flag record adding a float scale and a segment array. Locked is bit 14 and hidden is bit 11 of
 * the inherited flags, and mode is the inherited flag byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * ScaledStyle
 */
public final class ScaledStyle extends FlagRecord {

    private float scale;
    private PointF2[] segments;

    public ScaledStyle(PdfObject recordForm) {
        super(recordForm);
    }

    public byte getMode() {
        return getFlagByte();
    }

    public void setMode(byte value) {
        setFlagByte(value);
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

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public PointF2[] getSegments() {
        return segments;
    }

    public void setSegments(PointF2[] value) {
        // The segment array is kept by reference, not copied.
        segments = value;
    }
}
