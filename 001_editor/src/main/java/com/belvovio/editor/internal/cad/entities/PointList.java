/*
 * Reads an int count followed by that many 3D points, each as x, y, z doubles, and appends them to
 * a list created in the constructor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PointList extends DxfReader
{
    public PointList(byte[] data)
    {
        super(data);
        // 7 equals EntityType.POLYGON.
        this.setCode(7);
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
        // A count of 2 reads six doubles; zero or a negative count reads none.
        int count = this.readInt();
        for (int i = 0; i < count; i++)
        {
            Vector3 temp = Vector3.create(10, 20, 30);
            temp.getXHandle().setValue(this.readDouble());
            temp.getYHandle().setValue(this.readDouble());
            temp.getZSource().setValue(this.readDouble());

            this.getPoints().addItem(temp);
        }
    }
}
