package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Base of the preset geometries: each builds its path for the size of its context, from the
 * guide formulas of PresetShapeGeometry and the adjust values set by initDefaults.
 */
public abstract class ShapeGeometry extends PresetShapeGeometry
{
    private final ShapeContext context;

    protected ShapeGeometry(ShapeContext context)
    {
        if (null == context)
        {
            throw new ArgumentNullException("context");
        }

        this.context = context;
    }

    /**
     * Gets the context (location and size) the geometry is built for.
     */
    public final ShapeContext getContext()
    {
        return this.context;
    }

    /**
     * Builds the outline and text rectangle of the shape for the context's size.
     */
    public abstract GeometryPath buildPath();

    /**
     * Gets the size the shape needs so that a text of the given size fits in it. A shape whose
     * text rectangle is the whole shape needs the text size itself.
     */
    public DoubleSize computeSize(float width, float height)
    {
        return new DoubleSize(width, height);
    }
}
