package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * The frame a preset geometry is built for: its location and its size. Preset formulas read the
 * size (width and height), and the paths they build are scaled to it.
 */
public class ShapeContext
{
    private final DoublePoint location;
    private final DoubleSize size;

    public ShapeContext(DoublePoint location, DoubleSize size)
    {
        if (null == location)
        {
            throw new ArgumentNullException("location");
        }
        if (null == size)
        {
            throw new ArgumentNullException("size");
        }

        this.location = location.copy();
        this.size = size.copy();
    }

    public final DoublePoint getLocation()
    {
        return this.location;
    }

    public final DoubleSize getSize()
    {
        return this.size;
    }

    public final ShapeContext copy()
    {
        return new ShapeContext(this.location, this.size);
    }
}
