/*
 * Draws a bow-tie outline in a fixed 2000 by 2000 path space, whatever the frame size. Full top
 * and bottom edges are joined by two inward points on the middle line at x 1001 and 999. The text
 * rectangle spans a quarter to three quarters of the frame each way.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class StarShape extends ShapeGeometry
{
    public StarShape(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        double width = scale(getContext().getSize().getWidth(), 3, 4);
        double height = scale(getContext().getSize().getHeight(), 3, 4);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(2000, 2000, 0, false, true);
        path.moveTo(0, 0);
        path.lineTo(2000, 0);
        path.lineTo(1001, 1000);
        path.lineTo(2000, 2000);
        path.lineTo(0, 2000);
        path.lineTo(999, 1000);
        path.close();
        path.setTextRect(new Rectangle2(getContext().getSize().getWidth() / 4.0f, getContext().getSize().getHeight() / 4.0f, width, height));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
    }
}
