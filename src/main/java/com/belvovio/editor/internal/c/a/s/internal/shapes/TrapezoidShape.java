/*
 * Returns a frame-sized path holding one open segment from the bottom-left corner to the top-right
 * corner, begun with 5 as beginPath's third argument, and declares no adjustment defaults.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class TrapezoidShape extends ShapeGeometry
{
    public TrapezoidShape(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(0, getContext().getSize().getHeight());
        path.lineTo(getContext().getSize().getWidth(), 0);
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
    }
}
