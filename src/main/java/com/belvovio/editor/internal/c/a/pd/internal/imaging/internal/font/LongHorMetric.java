/*
 * Holds one horizontal metric, an advance width and a left side bearing, and moves it between font
 * binary data and memory. The reader constructor takes the width and then the bearing, and writeTo
 * emits them in that same order. copyTo is where the two fields get copied: copy, clone, Clone and
 * CloneTo all route through it, and equals compares the same two fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;
import com.belvovio.editor.internal.imaging.internal.fonts.DataWriter;

public class LongHorMetric extends CloneableBase
{
    public LongHorMetric()
    {
    }

    public LongHorMetric(int advanceWidth, short leftSideBearing)
    {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public LongHorMetric(DataReader reader)
    {
        this.advanceWidth = reader.readUInt16();
        this.leftSideBearing = reader.readInt16();
    }

    public int advanceWidth;
    public short leftSideBearing;

    public final void writeTo(DataWriter writer)
    {
        // Only the low 16 bits of the width survive the mask, e.g. 65536 is written as 0.
        writer.writeUInt16(advanceWidth & 0xffff);
        writer.writeUInt16(leftSideBearing);
    }

    public void copyTo(LongHorMetric obj)
    {
        obj.advanceWidth = advanceWidth;
        obj.leftSideBearing = leftSideBearing;
    }

    public LongHorMetric copy()
    {
        LongHorMetric copy = new LongHorMetric();
        copyTo(copy);
        return copy;
    }

    private boolean isEqualTo(LongHorMetric obj)
    {
        return obj.advanceWidth == this.advanceWidth
               && obj.leftSideBearing == this.leftSideBearing;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (TypeResolver.referenceEquals(null, obj))
            return false;

        if (TypeResolver.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof LongHorMetric))
        {
            return false;
        }

        return isEqualTo((LongHorMetric) obj);
    }

    /**
     * objA must not be null because equals is called on it; a null objB gives false.
     */
    public static boolean areEqual(LongHorMetric objA, LongHorMetric objB)
    {
        return objA.equals(objB);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object obj)
    {
        // The cast throws ClassCastException for any argument that is not a LongHorMetric.
        copyTo((LongHorMetric) obj);
    }
}
