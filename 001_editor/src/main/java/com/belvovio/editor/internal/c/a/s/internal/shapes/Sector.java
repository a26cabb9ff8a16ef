/*
 * Holds a sector geometry's length and closed flag, both set only by the constructors and read
 * through getters. copy builds a new Sector with the same two values and then calls copyTo so the
 * base-class state is carried over as well.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public final class Sector extends ShapeGeometryBase
{
    public Sector()
    {
        super(0);
        length = 0.0;
        closed = false;
    }

    public Sector(double length, boolean closed)
    {
        super(0);
        this.length = length;
        this.closed = closed;
    }

    private double length;

    public final double getLength()
    {
        return length;
    }

    private boolean closed;

    public final boolean isClosed()
    {
        return closed;
    }

    @Override
    public ShapeTemplateB copy()
    {
        Sector shape = new Sector(getLength(), isClosed());

        copyTo(shape);

        return shape;
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
