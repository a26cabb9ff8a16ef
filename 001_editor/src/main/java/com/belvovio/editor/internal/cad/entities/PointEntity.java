/*
 * Reads whatever DxfBaseReader.execute consumes, then a center point as three doubles, a radius as
 * a double and a count as an int, storing each in its field.
 */
package com.belvovio.editor.internal.cad.entities;

/**
 * Reads a center point followed by a radius and a count.
 */
public class PointEntity extends DxfBaseReader
{
    public PointEntity(byte[] data)
    {
        super(data);
        // 4 equals EntityType.CIRCULAR_ARC.
        this.setCode(4);
        // Created here because execute sets its coordinates in place.
        center = Vector3.create(10, 20, 30);
    }

    private double radius;

    public final double getRadius()
    {
        return radius;
    }

    public final void setRadius(double value)
    {
        radius = value;
    }

    private int count;

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int value)
    {
        count = value;
    }

    private Vector3 center;

    public final Vector3 getCenter()
    {
        return center;
    }

    public final void setCenter(Vector3 value)
    {
        center = value;
    }

    @Override
    public void execute()
    {
        // Called first so that the center, radius and count are read from where the base reader
        // stops.
        super.execute();

        this.getCenter().getXHandle().setValue(this.readDouble());
        this.getCenter().getYHandle().setValue(this.readDouble());
        this.getCenter().getZSource().setValue(this.readDouble());
        this.setRadius(this.readDouble());
        this.setCount(this.readInt());
    }
}
