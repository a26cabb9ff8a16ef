/*
 * Shading record: an array of points, an options integer, a scale, and four switches in the high
 * byte of the flags word (bits 15, 14, 13 and 11). There is no low-byte accessor here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public final class ShadingObject extends FlagRecord {
    private PointF2[] points;
    private int options;
    private float scale;

    public ShadingObject(PdfObject o) {
        super(o);
    }

    public boolean isLocked() {
        // Bit masks are 0x8000 (locked), 0x4000 (hidden), 0x2000 (printable) and 0x0800 (no zoom).
        // For example, flags 0xE800 report all four set.
        return isBitSet(15);
    }

    public void setLocked(boolean value) {
        setBit(15, value);
    }

    public boolean isHidden() {
        return isBitSet(14);
    }

    public void setHidden(boolean value) {
        setBit(14, value);
    }

    public boolean isPrintable() {
        return isBitSet(13);
    }

    public void setPrintable(boolean value) {
        setBit(13, value);
    }

    public boolean isNoZoom() {
        return isBitSet(11);
    }

    public void setNoZoom(boolean value) {
        setBit(11, value);
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int value) {
        options = value;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The scale takes any float, including zero, negative values and NaN.
     */
    public void setScale(float value) {
        scale = value;
    }

    public PointF2[] getPoints() {
        // Stored by reference; it is null until setPoints is called.
        return points;
    }

    public void setPoints(PointF2[] value) {
        points = value;
    }
}
