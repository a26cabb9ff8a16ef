/*
 * Holds a pen record with a Point2, a style, and float thickness and miter limit values, on top of
 * base state copied from an EmfRecord2. Equality and hashing treat the two floats through
 * SingleUtils instead of the == operator or a plain cast, while the point and style use
 * ObjectHelper and a direct comparison.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

public class EmfPenRecord extends EmfRecordBase {
    private Point2 pen;
    /**
     * Compared with == in equalsFields; only its low 32 bits reach the hash.
     */
    private long style;
    /**
     * Compared with SingleUtils.isEqual and hashed with SingleUtils.getHashCode, matching how
     * equality treats it.
     */
    private float thickness;
    private float miterLimit;

    public EmfPenRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final Point2 getPen() {
        return pen;
    }

    public final void setPen(Point2 value) {
        pen = value;
    }

    public final long getStyle() {
        return style;
    }

    public final void setStyle(long value) {
        style = value;
    }

    public final float getThickness() {
        return thickness;
    }

    public final void setThickness(float value) {
        thickness = value;
    }

    public final float getMiterLimit() {
        return miterLimit;
    }

    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    protected final boolean equalsFields(EmfPenRecord other) {
        // Evaluation stops at the first mismatch, so the float checks run only when base fields,
        // pen and style already match.
        return super.matchesFields(other) && ObjectHelper.areEqual(pen, other.pen) && style == other.style && SingleUtils.isEqual(thickness, other.thickness) && SingleUtils.isEqual(miterLimit, other.miterLimit);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfPenRecord)obj);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in pen, style, thickness and miter limit in that
        // order, multiplying by 397 before each XOR; a null pen adds 0.
        int result = super.hashCode();
        result = (result * 397) ^ (pen != null ? pen.hashCode() : 0);
        result = (result * 397) ^ (int)style;
        result = (result * 397) ^ SingleUtils.getHashCode(thickness);
        result = (result * 397) ^ SingleUtils.getHashCode(miterLimit);
        return result;
    }
}
