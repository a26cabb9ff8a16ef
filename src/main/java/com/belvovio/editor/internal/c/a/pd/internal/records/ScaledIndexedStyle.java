/*
 * A flag record adding a float scale, an int index and a segment array. Locked is bit 14 of the
 * inherited flags and mode is the inherited flag byte, so neither has a field of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * ScaledIndexedStyle
 */
public final class ScaledIndexedStyle extends FlagRecord {

    private float scale;
    private int index;
    private PointF2[] segments;

    public ScaledIndexedStyle(PdfObject recordForm) {
        super(recordForm);
    }

    public boolean isLocked() {
        return isBitSet(14);
    }

    public void setLocked(boolean value) {
        setBit(14, value);
    }

    public byte getMode() {
        return getFlagByte();
    }

    public void setMode(byte value) {
        setFlagByte(value);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        index = value;
    }

    public PointF2[] getSegments() {
        return segments;
    }

    /**
     * The segment array is kept by reference, not copied.
     */
    public void setSegments(PointF2[] value) {
        segments = value;
    }
}
