/*
 * Builds one closed outline of four straight edges joined at the corners by arcs of size a, with
 * the text rectangle inset by the smaller a2; computeSize returns dimensions enlarged on both
 * sides, and adj defaults to 16667.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class SnipRoundedRectangle extends ShapeGeometry
{
    public SnipRoundedRectangle(ShapeContext sc)
    {
        super(sc);
    }

    @Override
    public GeometryPath buildPath()
    {
        // adj is limited to 50000 before it scales the shorter side into the corner size a.
        double adj = this.clamp(0.0D, this.adjustValues().getAdjustment("adj"), 50000.0D);
        double a = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj, 100000.0D);
        double x1 = this.offset(this.getContext().getSize().getWidth(), 0.0D, a);
        double y1 = this.offset(this.getContext().getSize().getHeight(), 0.0D, a);

        // The text inset a2 is a reduced by a fixed ratio, the same ratio computeSize applies.
        double a2 = this.scale(a, 29289f, 100000f); // Work out the roundness
        double x2 = this.offset(this.getContext().getSize().getWidth(), 0.0D, a2);
        double y2 = this.offset(this.getContext().getSize().getHeight(), 0.0D, a2);

        GeometryPath p = new GeometryPath(this.getContext());
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, true);
        p.moveTo(0.0D, a);
        p.arcTo(a, a, 10800000.0, 5400000.0);// Top Left corner
        p.lineTo(x1, 0.0D);

        // Top Right corner
        p.arcTo(a, a, 16200000.0, 5400000.0);
        p.lineTo(this.getContext().getSize().getWidth(), y1);// Right edge

        // Bottom Right corner
        p.arcTo(a, a, 0.0, 5400000.0);
        p.lineTo(a, this.getContext().getSize().getHeight());// Line to the end of bottom edge
        p.arcTo(a, a, 5400000.0, 5400000.0);

        p.close();
        p.setTextRect(new Rectangle2(a2, a2, x2, y2));
        return p;
    }

    @Override
    public DoubleSize computeSize(float w, float h)
    {
        double adj = this.clamp(0.0D, this.adjustValues().getAdjustment("adj"), 50000.0D);
        // Uses the larger of w and h, applies the same ratio as a2, and adds the result on both
        // sides of each dimension.
        double a = this.scale(MathHelper.max(h, w), adj, 100000.0D);
        a = this.scale(a, 29289f, 100000f); // Work out the roundness
        return new DoubleSize(w + a * 2, h + a * 2);
    }

    @Override
    protected void initDefaults(AdjustValueWriter list)
    {
        list.addAdjustValue("adj", 16667.0D);
    }
}
