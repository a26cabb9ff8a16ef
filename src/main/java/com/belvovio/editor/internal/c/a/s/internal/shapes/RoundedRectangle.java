package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * RoundRect
 */
public class RoundedRectangle extends ShapeGeometry
{

    public RoundedRectangle(ShapeContext sc)
    {
        super(sc);
    }

    @Override
    public GeometryPath buildPath()
    {
        // Capping adj at 50000 keeps the radius a at most half the shorter side, so opposite
        // corners can meet but never overlap.
        double adj = this.clamp(0.0D, this.adjustValues().getAdjustment("adj"), 50000.0D);
        // Example: 200 by 100 with the default 16667 gives a ≈ 16.67, x1 ≈ 183.33 and y1 ≈ 83.33.
        double a = this.scale(MathHelper.min(this.getContext().getSize().getHeight(), this.getContext().getSize().getWidth()), adj, 100000.0D);
        double x1 = this.offset(this.getContext().getSize().getWidth(), 0.0D, a);
        double y1 = this.offset(this.getContext().getSize().getHeight(), 0.0D, a);
        // a2 is also the inset of the text box on all four sides.
        double a2 = this.scale(a, 29289f, 100000f); // Work out the roundness
        double x2 = this.offset(this.getContext().getSize().getWidth(), 0.0D, a2);
        double y2 = this.offset(this.getContext().getSize().getHeight(), 0.0D, a2);

        GeometryPath p = new GeometryPath(this.getContext());

        // Define the outline
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 0, false, false);
        // Angles are in 60000ths of a degree. Each arc starts at 180, 270, 0 or 90 degrees and
        // sweeps 90, so it must follow the point where the previous edge ended.
        p.moveTo(0.0D, a);
        //Top Left corner
        p.arcTo(a, a, 10800000.0, 5400000.0);
        p.lineTo(x1, 0.0D);// Line to the end of top edge
        //Top Right corner
        p.arcTo(a, a, 16200000.0, 5400000.0);
        p.lineTo(this.getContext().getSize().getWidth(), y1);// Right edge
        //Bottom Right corner
        p.arcTo(a, a, 0.0, 5400000.0);
        p.lineTo(a, this.getContext().getSize().getHeight());// Line to the end of bottom edge
        p.arcTo(a, a, 5400000.0, 5400000.0);
        p.close();

        // A second path, with the last flag set, traces the outline apart from the filled first
        // path.
        p.beginPath(this.getContext().getSize().getWidth(), this.getContext().getSize().getHeight(), 5, false, true);
        p.moveTo(a, this.getContext().getSize().getHeight());
        p.arcTo(a, a, 5400000.0, 5400000.0);
        p.lineTo(0.0D, a);
        //Top Left corner
        p.arcTo(a, a, 10800000.0, 5400000.0);
        p.moveTo(x1, 0.0D);
        //Top Right corner
        p.arcTo(a, a, 16200000.0, 5400000.0);
        p.lineTo(this.getContext().getSize().getWidth(), y1);
        //Bottom Right corner
        p.arcTo(a, a, 0.0, 5400000.0);

        // Text area inside the rounded corners
        p.setTextRect(new Rectangle2(a2, a2, x2, y2));
        return p;
    }

    @Override
    protected void initDefaults(AdjustValueWriter list)
    {
        list.addAdjustValue("adj", 16667.0);
    }
}
