/*
 * Stores a bounding rectangle, a count, a point array and a byte array on a record copied from a
 * source EmfRecord2. The values are filled in through setters after construction. Equality
 * compares the base fields first, then bounds and count, then both arrays element-wise through
 * DrawingUtils.arraysEqual. hashCode mixes in the same four fields, with the arrays hashed through
 * ArrayHelper2.wrap.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PolyPathRecord extends EmfRecordBase
{
    private com.belvovio.editor.internal.bmp2.Rectangle2 bounds;
    /**
     * The count is stored and compared on its own. None of the setters here derive it from the
     * length of points or data.
     */
    private long count;
    private com.belvovio.editor.internal.bmp2.Point2[] points;
    /**
     * The setter stores the reference it receives, so later changes to that array show up in
     * equality and hashing.
     */
    private byte[] data;

    public PolyPathRecord(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final com.belvovio.editor.internal.bmp2.Rectangle2 getBounds()
    {
        return bounds;
    }

    public final void setBounds(final com.belvovio.editor.internal.bmp2.Rectangle2 value)
    {
        bounds = value;
    }

    public final long getCount()
    {
        return count;
    }

    public final void setCount(final long value)
    {
        count = value;
    }

    public final com.belvovio.editor.internal.bmp2.Point2[] getPoints()
    {
        return points;
    }

    public final void setPoints(final com.belvovio.editor.internal.bmp2.Point2[] value)
    {
        points = value;
    }

    public final byte[] getData()
    {
        return data;
    }

    public final void setData(final byte[] value)
    {
        data = value;
    }

    protected final boolean fieldsEqual(final PolyPathRecord other)
    {
        // Arrays are compared element-wise rather than by reference, so two records holding
        // separate arrays with equal contents compare equal.
        return super.matchesFields(other) &&
                ObjectHelper.areEqual(bounds, other.bounds) &&
                count == other.count &&
                DrawingUtils.arraysEqual(points, other.points) &&
                DrawingUtils.arraysEqual(data, other.data);
    }

    @Override
    public boolean equals(final Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
        {
            return false;
        }

        return this.fieldsEqual((PolyPathRecord) other);
    }

    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        hashCode *= 397;
        hashCode ^= bounds != null ? bounds.hashCode() : 0;
        hashCode *= 397;
        hashCode ^= (int) count;
        hashCode *= 397;
        // The point array is cast to Object before wrapping, which selects the Object overload of
        // ArrayHelper2.wrap; data is passed as byte[]. A null array contributes 0.
        hashCode ^= points != null ? ArrayHelper2.wrap((Object) points).hashCode() : 0;
        hashCode *= 397;
        hashCode ^= data != null ? ArrayHelper2.wrap(data).hashCode() : 0;
        return hashCode;
    }
}
