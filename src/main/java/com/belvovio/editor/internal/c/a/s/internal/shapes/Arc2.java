/*
 * Builds one closed outline from the "adj" adjustment. The top edge stops a short of the right
 * side, an arc of radii a follows, then lines run down to the bottom right, across to the bottom
 * left, and close. The text rectangle is slightly narrower than the shape.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class Arc2 extends ShapeGeometry {

    public Arc2(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        double adj = clamp(0.0D, adjustValues().getAdjustment("adj"), 50000.0D);
        // a is adj as a share of 100000 of the smaller side: width 400, height 200 and the default
        // 16667 give a ≈ 33.33, so the top edge ends at x1 ≈ 366.67.
        double a = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj, 100000.0D);
        double x1 = offset(getContext().getSize().getWidth(), 0.0D, a);
        double ct = scale(a, 29289.0D, 100000.0D);
        double x2 = offset(getContext().getSize().getWidth(), 0.0D, ct);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0.0D, 0.0D);
        path.lineTo(x1, 0.0D);
        path.arcTo(a, a, 16200000.0D, 5400000.0D);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(0.0D, getContext().getSize().getHeight());
        path.close();
        // The text rectangle spans the full height but ends at x2, pulled in from the right edge
        // by a fixed share of a.
        path.setTextRect(new Rectangle2(0.0D, 0.0D, x2, getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustmentValues) {
        adjustmentValues.addAdjustValue("adj", 16667.0D);
    }
}
