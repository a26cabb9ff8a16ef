/*
 * Holds one glyph's advance width and left side bearing, read from or written to a font stream,
 * with copying, cloning and value equality all built on copyTo and valueEquals.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.binary.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class HorizontalMetric extends CloneableBase
{
    private int advanceWidth;
    private short leftSideBearing;

    public HorizontalMetric()
    {
    }

    public int getAdvanceWidth()
    {
        // The mask keeps the result in 0..65535 even when a constructor stored a wider int, so a
        // stored 70000 reads back as 4464.
        return (int) advanceWidth & 0xffff;
    }

    public void setAdvanceWidth(int value)
    {
        // Keeps only the low 16 bits, so -1 is stored as 65535.
        advanceWidth = (int) value & 0xffff;
    }

    public short getLeftSideBearing()
    {
        return this.leftSideBearing;
    }

    public void setLeftSideBearing(short value)
    {
        leftSideBearing = value;
    }

    /**
     * Unlike the setter, this stores the width unmasked; equals and hashCode use the stored value,
     * so widths of 70000 and 4464 differ there although both read back as 4464.
     */
    HorizontalMetric(int advWidth, short leftSideBear)
    {
        advanceWidth = advWidth;
        leftSideBearing = leftSideBear;
    }

    HorizontalMetric(StreamReader2 reader)
    {
        advanceWidth = reader.readUInt();
        leftSideBearing = reader.readShort();
    }

    void writeTo(StreamWriter2 writer)
    {
        writer.writeShort(advanceWidth);
        writer.writeShort(leftSideBearing);
    }

    public void copyTo(HorizontalMetric dst)
    {
        dst.advanceWidth = advanceWidth;
        dst.leftSideBearing = leftSideBearing;
    }

    /**
     * Builds a fresh instance through copyTo, so later changes to the copy leave this one
     * untouched.
     */
    public HorizontalMetric duplicate()
    {
        HorizontalMetric dst = new HorizontalMetric();
        copyTo(dst);
        return dst;
    }

    private boolean valueEquals(HorizontalMetric other)
    {
        return other.advanceWidth == advanceWidth && other.leftSideBearing == leftSideBearing;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (!(obj instanceof HorizontalMetric))
            return false;

        return valueEquals((HorizontalMetric) ((obj instanceof HorizontalMetric) ? obj : null));
    }

    @Override
    public int hashCode()
    {
        return advanceWidth ^ leftSideBearing;
    }

    @Override
    public Object Clone()
    {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object dst)
    {
        copyTo((HorizontalMetric) dst);
    }
}
