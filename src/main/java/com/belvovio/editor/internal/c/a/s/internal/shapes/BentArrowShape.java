/*
 * Builds the closed outline of a bent arrow. A horizontal bar along the bottom-left turns into a
 * vertical shaft, and the shaft's head points at the top edge. Three adjustments, each clamped to
 * [0, 50000], are scaled against the smaller of width and height. Because of that, the bar, shaft
 * and head keep their proportions when the box is stretched in one direction only. initDefaults
 * sets each adjustment to 25000.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BentArrowShape extends ShapeGeometry {
    public BentArrowShape(ShapeContext context) {
        super(context);
    }

    @Override
    public GeometryPath buildPath() {
        double adj1 = clamp(0, adjustValues().getAdjustment("adj1"), 50000);
        double adj2 = clamp(0, adjustValues().getAdjustment("adj2"), 50000);
        double adj3 = clamp(0, adjustValues().getAdjustment("adj3"), 50000);


        double x10;
        // x10 is used as a y coordinate: the height at which the head's base meets the shaft.
        x10 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj3, 100000);

        double dx;
        // dx and dx1 scale the same adj2 over different divisors. The path uses x9 and the right
        // edge as the head's base corners at height x10, and x3 as its apex on the top edge.
        dx = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj2, 50000);

        final double x9;
        x9 = offset(getContext().getSize().getWidth(), 0, dx);


        double dx1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj2, 100000);

        final double x3;
        x3 = offset(getContext().getSize().getWidth(), 0, dx1);

        double dx2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj1, 200000);

        // l and r apply dx2 to x3 from opposite sides, so the shaft spans from l to r around the
        // apex column.
        final double l;
        l = offset(x3, 0, dx2);

        final double r;
        r = offset(x3, dx2, 0);

        double dx3 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj1, 100000);

        final double y2;
        // y2 marks the top of the horizontal bar, which runs from the left edge to the shaft at l.
        y2 = offset(getContext().getSize().getHeight(), 0, dx3);

        scale(r, 1, 2);

        ratioSum(y2, getContext().getSize().getHeight(), 2);

        ratioSum(x10, getContext().getSize().getHeight(), 2);


        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);

        // The nine points trace, in order, the bar top, the shaft's left side, the head, the
        // shaft's right side and the bottom edge back to the start.
        path.moveTo(0, y2);
        path.lineTo(l, y2);
        path.lineTo(l, x10);
        path.lineTo(x9, x10);
        path.lineTo(x3, 0);
        path.lineTo(getContext().getSize().getWidth(), x10);
        path.lineTo(r, x10);
        path.lineTo(r, getContext().getSize().getHeight());
        path.lineTo(0, getContext().getSize().getHeight());
        path.close();

        // The text area runs from the bar top to the bottom edge, and from the left edge to the
        // shaft's right side r.
        path.setTextRect(new Rectangle2(0, y2, r, getContext().getSize().getHeight()));

        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        adjustments.addAdjustValue("adj1", 25000.0);
        adjustments.addAdjustValue("adj2", 25000.0);
        adjustments.addAdjustValue("adj3", 25000.0);
    }

}
