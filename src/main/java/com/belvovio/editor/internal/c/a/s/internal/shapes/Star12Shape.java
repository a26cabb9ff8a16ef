/*
 * Builds one closed twelve-vertex polygon whose coordinates are fixed fractions of the context's
 * width and height, with no adjustments. The text rectangle is set from the same inner
 * coordinates.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Star12Shape extends ShapeGeometry
{
    public Star12Shape(final ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        // The numerators pair up to the shared denominator: 2894 + 18706 and 7906 + 13694 both
        // equal 21600. The height values a5–a8 reuse the same four numerators as a1–a4.
        final double a1 = scale(this.getContext().getSize().getWidth(), 2894.0f, 21600.0f);
        final double a2 = scale(this.getContext().getSize().getWidth(), 7906.0f, 21600.0f);
        final double a3 = scale(this.getContext().getSize().getWidth(), 13694.0f, 21600.0f);
        final double a4 = scale(this.getContext().getSize().getWidth(), 18706.0f, 21600.0f);
        final double a5 = scale(this.getContext().getSize().getHeight(), 2894.0f, 21600.0f);
        final double a6 = scale(this.getContext().getSize().getHeight(), 7906.0f, 21600.0f);
        final double a7 = scale(this.getContext().getSize().getHeight(), 13694.0f, 21600.0f);
        final double a8 = scale(this.getContext().getSize().getHeight(), 18706.0f, 21600.0f);
        final GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // Vertices run from the left edge at a6, along the top (y = 0 at a2 and a3), down the
        // right edge from a6 to a7, back along the bottom, and close at the left edge at a7.
        path.moveTo(0.0f, a6);
        path.lineTo(a1, a5);
        path.lineTo(a2, 0.0f);
        path.lineTo(a3, 0.0f);
        path.lineTo(a4, a5);
        path.lineTo(this.getContext().getSize().getWidth(), a6);
        path.lineTo(this.getContext().getSize().getWidth(), a7);
        path.lineTo(a4, a8);
        path.lineTo(a3, this.getContext().getSize().getHeight());
        path.lineTo(a2, this.getContext().getSize().getHeight());
        path.lineTo(a1, a8);
        path.lineTo(0.0f, a7);
        path.close();
        // Passes a1, a5, a4 and a8 here, where the other shapes pass 0, 0, width and height.
        path.setTextRect(new Rectangle2(a1, a5, a4, a8));
        return path;
    }

    @Override
    protected void initDefaults(final AdjustValueWriter list)
    {
    }
}
