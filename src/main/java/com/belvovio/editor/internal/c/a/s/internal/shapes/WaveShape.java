/*
 * Builds one closed ten-vertex outline around the center of the context's bounds. The "vf"
 * adjustment sets the vertical spread, and the horizontal positions come from scaledCos of
 * width/2. The text rectangle uses inner corners of the same outline.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class WaveShape extends ShapeGeometry
{
    /**
     * Divisor applied to the "vf" adjustment when a1 is computed.
     */
    private static final double E = 100000f;

    public WaveShape(final ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        final double a1 = scale(this.getContext().getSize().getHeight() / 2.0f, this.adjustValues().getAdjustment("vf"), E);
        final double a2 = scaledCos(this.getContext().getSize().getWidth() / 2.0f, 2.16E6f);
        final double a3 = scaledCos(this.getContext().getSize().getWidth() / 2.0f, 4.32E6f);
        final double a4 = offset(this.getContext().getSize().getWidth() / 2.0f, 0.0f, a2);
        final double a5 = offset(this.getContext().getSize().getWidth() / 2.0f, 0.0f, a3);
        final double a6 = offset(this.getContext().getSize().getWidth() / 2.0f, a3, 0.0f);
        final double a7 = offset(this.getContext().getSize().getWidth() / 2.0f, a2, 0.0f);
        // The constants are swapped relative to a2/a3: a8 uses 4.32E6, twice 2.16E6, while a9 uses
        // 2.16E6. As a result, rows a10/a13 pair with columns a5/a6, and rows a11/a12 pair with
        // columns a4/a7.
        final double a8 = scaledSin(a1, 4.32E6f);
        final double a9 = scaledSin(a1, 2.16E6f);
        final double a10 = offset(this.getContext().getSize().getHeight() / 2.0f, 0.0f, a8);
        final double a11 = offset(this.getContext().getSize().getHeight() / 2.0f, 0.0f, a9);
        final double a12 = offset(this.getContext().getSize().getHeight() / 2.0f, a9, 0.0f);
        final double a13 = offset(this.getContext().getSize().getHeight() / 2.0f, a8, 0.0f);
        final GeometryPath path = new GeometryPath(this.getContext());
        path.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        // From the left middle point, the first half visits a4, a5, a6 and a7 at rows a11, a10,
        // a10 and a11 and reaches the right middle point. It then returns through rows a12 and a13
        // in mirrored order.
        path.moveTo(0.0f, this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a4, a11);
        path.lineTo(a5, a10);
        path.lineTo(a6, a10);
        path.lineTo(a7, a11);
        path.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight() / 2.0f);
        path.lineTo(a7, a12);
        path.lineTo(a6, a13);
        path.lineTo(a5, a13);
        path.lineTo(a4, a12);
        path.close();
        path.setTextRect(new Rectangle2(a4, a11, a7, a12));
        return path;
    }

    @Override
    protected void initDefaults(final AdjustValueWriter list)
    {
        // This default is read by buildPath through the "vf" key and divided by E.
        list.addAdjustValue("vf", 105146f);
    }
}
