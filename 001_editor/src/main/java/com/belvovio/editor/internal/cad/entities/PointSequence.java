/*
 * Fills a point list from the data: an int count, then three doubles per point in x, y, z order.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Reads a point count followed by that many 3D points.
 */
public class PointSequence extends DxfReader
{
    public PointSequence(byte[] data)
    {
        super(data);
        // 6 equals EntityType.POLYLINE; PointSequenceWithPoint sets the same code.
        this.setCode(6);
        points = new List<Vector3>();
    }

    private List<Vector3> points;

    public final List<Vector3> getPoints()
    {
        return points;
    }

    public final void setPoints(List<Vector3> value)
    {
        points = value;
    }

    @Override
    public void execute()
    {
        int countPoints = this.readInt();
        for (int i = 0; i < countPoints; i++)
        {
            // A new vector is made for each point, so every list entry is a separate object;
            // because execute appends, a second run adds to the existing entries.
            Vector3 temp = Vector3.create(10, 20, 30);
            temp.getXHandle().setValue(this.readDouble());
            temp.getYHandle().setValue(this.readDouble());
            temp.getZSource().setValue(this.readDouble());

            this.getPoints().addItem(temp);
        }
    }
}
