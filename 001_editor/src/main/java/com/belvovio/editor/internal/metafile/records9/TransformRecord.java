/*
 * Carries a bounding rectangle, X and Y destinations, an extent length and a ResourceTable on an
 * EmfRecordBase built from an EmfRecord2. The fields are plain get and set pairs with no checks,
 * so any value is accepted, including null. equals requires the same runtime type and delegates to
 * equalsRecord, which compares the base fields and then each of the five fields. hashCode folds
 * the fields in the same order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class TransformRecord extends EmfRecordBase
{
    private Rectangle2 bounds;
    private long xDest;
    private long yDest;
    private long extentLength;
    private ResourceTable transform;

    /**
     * Initializes a new instance of TransformRecord
     * 
     * @param record An instance of EmfRecord2.
     */
    public TransformRecord(EmfRecord2 record)
    {
        super(record);
    }

    public final Rectangle2 getBounds()
    {
        return bounds;
    }

    public final void setBounds(Rectangle2 value1)
    {
        bounds = value1;
    }

    public final long getXDest()
    {
        return xDest;
    }

    public final void setXDest(long value)
    {
        xDest = value;
    }

    public final long getYDest()
    {
        return yDest;
    }

    public final void setYDest(long value)
    {
        yDest = value;
    }

    public final long getExtentLength()
    {
        return extentLength;
    }

    public final void setExtentLength(long value)
    {
        extentLength = value;
    }

    public final ResourceTable getTransform()
    {
        return transform;
    }

    public final void setTransform(ResourceTable value)
    {
        transform = value;
    }

    protected final boolean equalsRecord(TransformRecord record)
    {
        // The comparison stops at the first mismatch, starting with the base fields, so the table
        // is compared only when every other field matches.
        return super.matchesFields(record) && ObjectHelper.areEqual(bounds, record.bounds) && xDest == record.xDest && yDest == record.yDest && extentLength == record.extentLength && ObjectHelper.areEqual(transform, record.transform);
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

        return equalsRecord((TransformRecord) obj);
    }

    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        hash = (hash * 397) ^ ((bounds != null) ? bounds.hashCode() : 0);
        // Each long is cut to its low 32 bits, so an xDest of 0x100000002 adds the same term as 2;
        // equals still tells the two apart.
        hash = (hash * 397) ^ (int)xDest;
        hash = (hash * 397) ^ (int)yDest;
        hash = (hash * 397) ^ (int)extentLength;
        hash = (hash * 397) ^ ((transform != null) ? transform.hashCode() : 0);
        return hash;
    }
}
