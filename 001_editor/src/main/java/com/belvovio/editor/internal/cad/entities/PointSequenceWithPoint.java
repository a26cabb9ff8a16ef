/*
 * Extends the point sequence read with one more 3D point, read as three doubles after the counted
 * points.
 */
package com.belvovio.editor.internal.cad.entities;

/**
 * Reads a point sequence followed by one extra point.
 */
public class PointSequenceWithPoint extends PointSequence
{
    public PointSequenceWithPoint(byte[] data)
    {
        super(data);
        this.setCode(6);
        // Created here since execute writes its coordinates in place.
        extraPoint = Vector3.create(10, 20, 30);
    }

    private Vector3 extraPoint;

    public final Vector3 getExtraPoint()
    {
        return extraPoint;
    }

    public final void setExtraPoint(Vector3 value)
    {
        extraPoint = value;
    }

    @Override
    public void execute()
    {
        // Must run first, because the extra point follows the last counted point in the data.
        super.execute();
        this.extraPoint.getXHandle().setValue(this.readDouble());
        this.extraPoint.getYHandle().setValue(this.readDouble());
        this.extraPoint.getZSource().setValue(this.readDouble());

    }
}
