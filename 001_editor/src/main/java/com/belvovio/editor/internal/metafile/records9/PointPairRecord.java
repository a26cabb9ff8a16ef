package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Record with a bounding rectangle plus start and end points.
 */
public class PointPairRecord extends EmfRecordBase
{
    private Rectangle2 bounds;
    private Point2 startPoint;
    private Point2 endPoint;

    /**
     * Initializes a new instance of PointPairRecord class
     * 
     * @param emfRecord An instance of EmfRecord2
     */
    public PointPairRecord(EmfRecord2 emfRecord)
    {
        super(emfRecord);
    }

    /**
     * Gets or sets the bounded box inside which the points are valid.
     * 
     * @return The rectangle.
     */
    public final Rectangle2 getBounds()
    {
        return bounds;
    }

    /**
     * Stored as given. Nothing checks that the points fall inside it.
     */
    public final void setBounds(Rectangle2 value)
    {
        bounds = value;
    }

    /**
     * Gets or sets the starting point.
     * 
     * @return The point.
     */
    public final Point2 getStartPoint()
    {
        return startPoint;
    }

    /**
     * Stored by reference. Null is allowed and hashes as 0.
     */
    public final void setStartPoint(Point2 value)
    {
        startPoint = value;
    }

    /**
     * Gets or sets the ending point.
     * 
     * @return The point.
     */
    public final Point2 getEndPoint()
    {
        return endPoint;
    }

    public final void setEndPoint(Point2 value)
    {
        endPoint = value;
    }

    protected final boolean equalsRecord(PointPairRecord record)
    {
        // Start is matched only against start and end only against end, so swapping the two points
        // makes records unequal.
        return super.matchesFields(record) && ObjectHelper.areEqual(bounds, record.bounds) && ObjectHelper.areEqual(startPoint, record.startPoint) && ObjectHelper.areEqual(endPoint, record.endPoint);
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

        return equalsRecord((PointPairRecord) obj);
    }

    @Override
    public int hashCode()
    {
        // Fields are mixed in a fixed order. Changing the order changes hash values but not
        // equality.
        int hash = super.hashCode();
        hash = (hash * 397) ^ ((bounds != null) ? bounds.hashCode() : 0);
        hash = (hash * 397) ^ ((startPoint != null) ? startPoint.hashCode() : 0);
        hash = (hash * 397) ^ ((endPoint != null) ? endPoint.hashCode() : 0);
        return hash;
    }
}
