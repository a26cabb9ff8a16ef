package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Pairs a shape with a fill renderer until releaseShape drops the renderer.
 */
class ShapeHandle
{
    private Shape shape;
    private ShapeFillRenderer2 handle;

    public ShapeHandle(Shape shape, float volume)
    {
        // Rejects a null shape before any renderer is created.
        if (shape == null)
        {
            throw new ArgumentNullException("shape");
        }

        setHandle(new ShapeFillRenderer2(volume, true));
        setShape(shape);
    }

    /**
     Releases the handle if it belongs to the given shape.

     @param shape The shape whose handle is released.
     @return true if the handle was released.
    */
    public final boolean releaseShape(Shape shape)
    {
        // Compares shapes by reference. A second release returns false because the handle is
        // already null.
        if (shape == getShape() && getHandle() != null)
        {
            // Pending work is flushed before the handle is dropped.
            getHandle().flushPending();
            setHandle(null);
            return true;
        }

        return false;
    }

    public final Shape getShape()
    {
        return shape;
    }

    private void setShape(Shape value)
    {
        shape = value;
    }

    public final ShapeFillRenderer2 getHandle()
    {
        return handle;
    }

    private void setHandle(ShapeFillRenderer2 value)
    {
        handle = value;
    }
}
