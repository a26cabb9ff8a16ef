/*
 * Path-like record under ParameterizedObject: short flags, an array of PointF2 segments, an array
 * of PackedRecord items and the fill mode. The arrays are stored and returned by reference, so
 * callers share them.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class ContentStream extends ParameterizedObject {
    private short flags;
    private PointF2[] segments;
    private PackedRecord[] items;
    private int fillMode;

    public short getFlags() {
        return flags;
    }

    public void setFlags(short value) {
        flags = value;
    }

    public PointF2[] getSegments() {
        return segments;
    }

    /**
     * Nothing ties the segments length to the items length.
     */
    public void setSegments(PointF2[] value) {
        segments = value;
    }

    public PackedRecord[] getItems() {
        return items;
    }

    public void setItems(PackedRecord[] value) {
        items = value;
    }

    /** The fill mode of the path (0 alternate, the default; 1 winding). */
    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }
}
