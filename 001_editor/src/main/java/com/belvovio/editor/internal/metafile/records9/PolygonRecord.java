package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record with bounds, two offsets, a pointCounts array and a points array.
 */
public class PolygonRecord extends EmfRecordBase
{
    private Rectangle2 bounds;
    private long startOffset;
    private long endOffset;
    private long[] pointCounts;
    private ShortPoint[] points;
    
    public PolygonRecord(EmfRecord2 record)
    {
        super(record);
    }
    
    /**
     * Gets the bounds.
     * 
     * @return The bounds.
     */
    public final Rectangle2 getBounds()
    {
        return bounds;
    }

    /**
     * Sets the bounds.
     * 
     * @param value The bounds.
     */
    public final void setBounds(Rectangle2 value)
    {
        bounds = value;
    }

    /**
     * Gets the index of the start offset.
     * 
     * @return The index of the start offset.
     */
    public final long getStartOffset()
    {
        return startOffset;
    }

    /**
     * Sets the index of the start offset.
     * 
     * @param value The index of the start offset.
     */
    public final void setStartOffset(long value)
    {
        startOffset = value;
    }

    /**
     * Gets the index of the end offset.
     * 
     * @return The index of the end offset.
     */
    public final long getEndOffset()
    {
        return endOffset;
    }

    /**
     * Sets the index of the end offset.
     * 
     * @param value The index of the end offset.
     */
    public final void setEndOffset(long value)
    {
        endOffset = value;
    }

    /**
     * Gets the point counts.
     * 
     * @return The point counts.
     */
    public final long[] getPointCounts()
    {
        // Returns the stored array itself, so edits through it change equality and hash.
        return pointCounts;
    }

    /**
     * Sets the point counts.
     * 
     * @param value The point counts.
     */
    public final void setPointCounts(long[] value)
    {
        // Stored as given. Nothing here checks that the counts relate to points.length.
        pointCounts = value;
    }

    /**
     * Gets the points.
     * 
     * @return The points.
     */
    public final ShortPoint[] getPoints()
    {
        return points;
    }

    /**
     * Sets the points.
     * 
     * @param value The points.
     */
    public final void setPoints(ShortPoint[] value)
    {
        // Stored by reference. Null is allowed and hashes as 0.
        points = value;
    }

    
    protected final boolean equalsRecord(PolygonRecord record)
    {
        // Arrays go through DrawingUtils.longArraysEqual and arraysEqual rather than a reference
        // comparison.
        return super.matchesFields(record) && ObjectHelper.areEqual(bounds, record.bounds) && startOffset == record.startOffset && endOffset == record.endOffset && DrawingUtils.arraysEqual(pointCounts, record.pointCounts) && DrawingUtils.arraysEqual(points, record.points);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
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

        return equalsRecord((PolygonRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        hash = (hash * 397) ^ ((bounds != null) ? bounds.hashCode() : 0);
        // Offsets are cut to their low 32 bits for hashing only. Equality still uses the full long
        // values.
        hash = (hash * 397) ^ (int)startOffset;
        hash = (hash * 397) ^ (int)endOffset;
        hash = (hash * 397) ^ ((pointCounts != null) ? ArrayHelper2.wrap(pointCounts).hashCode() : 0);
        hash = (hash * 397) ^ ((points != null) ? ArrayHelper2.wrap(points).hashCode() : 0);
        return hash;
    }
}
