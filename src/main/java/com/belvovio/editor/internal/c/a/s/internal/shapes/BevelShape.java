/*
 * Builds a bevel outline from the current shape size: the outer rectangle, an inner face whose
 * top-right corner is cut by a diagonal, and further sub-paths started with different beginPath
 * modes and flags; it reads no adjust values.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BevelShape extends ShapeGeometry
{

    public BevelShape(ShapeContext sc)
    {
        super(sc);
    }

    @Override
    public GeometryPath buildPath()
    {
        // a1, a2 and a3 all scale the shorter side, so the bevel widths track min(height, width);
        // x1, x6 and x7 come from the height and serve as y coordinates below.
        double a1 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), 3.0D, 8.0D);
        double x1 = this.offset(this.getContext().getSize().getHeight() / 2.0D, 0.0D, a1);
        double x6 = this.offset(this.getContext().getSize().getHeight() / 2.0D, a1, 0.0D);
        double a2 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), 9.0D, 32.0D);
        double x2 = this.offset(this.getContext().getSize().getWidth() / 2.0D, 0.0D, a2);
        double x11 = this.offset(this.getContext().getSize().getWidth() / 2.0D, a2, 0.0D);
        double a3 = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), 3.0D, 16.0D);
        double x12 = this.offset(x11, 0.0D, a3);
        double x7 = this.offset(x1, a3, 0.0D);

        GeometryPath p = new GeometryPath(this.getContext());
        // The outer rectangle and the inner face share this first sub-path, each closed
        // separately.
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, false);
        p.moveTo(0.0D, 0.0D);
        p.lineTo(this.getContext().getSize().getWidth(), 0.0D);
        p.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        p.lineTo(0.0D, this.getContext().getSize().getHeight());
        p.close();

        p.moveTo(x2, x1);
        p.lineTo(x12, x1);
        p.lineTo(x11, x7);
        p.lineTo(x11, x6);
        p.lineTo(x2, x6);
        p.close();

        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 2, false, false);
        p.moveTo(x2, x1);
        p.lineTo(x12, x1);
        p.lineTo(x12, x7);
        p.lineTo(x11, x7);
        p.lineTo(x11, x6);
        p.lineTo(x2, x6);
        p.close();

        // Small triangle covering the cut corner between (x12, x1), (x12, x7) and (x11, x7).
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 1, false, false);
        p.moveTo(x12, x1);
        p.lineTo(x12, x7);
        p.lineTo(x11, x7);
        p.close();

        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        p.moveTo(x2, x1);
        p.lineTo(x12, x1);
        p.lineTo(x11, x7);
        p.lineTo(x11, x6);
        p.lineTo(x2, x6);
        p.close();

        // Left open, this polyline adds only the two edges of the cut corner.
        p.moveTo(x11, x7);
        p.lineTo(x12, x7);
        p.lineTo(x12, x1);

        // Final sub-path repeats the outer rectangle.
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        p.moveTo(0.0D, 0.0D);
        p.lineTo(this.getContext().getSize().getWidth(), 0.0D);
        p.lineTo(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight());
        p.lineTo(0.0D, this.getContext().getSize().getHeight());
        p.close();

        // Text may use the full shape, not just the inner face.
        p.setTextRect(new Rectangle2(0.0D, 0.0D, this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight()));
        return p;
    }

    /**
     * No adjust values
     */
    @Override
    protected void initDefaults(AdjustValueWriter list)
    {
    }
}
