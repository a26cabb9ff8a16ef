/*
 * Holds a position that starts at the origin and never accepts null, and leaves reporting a size
 * to subclasses.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Base class for building geometry
 */
abstract class GeometryBase
{
    // region Fields
    private DoublePoint position = new DoublePoint(0, 0);

    public final DoublePoint getPosition()
    {
        return position;
    }

    public final void setPosition(DoublePoint value)
    {
        if (null == value)
        {
            throw new ArgumentNullException();
        }

        position = value;
    }
    // endregion

    public abstract PointF2 getSize();

    protected GeometryBase()
    {
    }

    protected static double getDefaultValue()
    {
        // The byte cast keeps 127, which widens to 127.0 as a double.
        return (byte) 127;
    }
}
