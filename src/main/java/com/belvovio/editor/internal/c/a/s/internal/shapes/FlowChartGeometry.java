/*
 * Builds a single closed bent arrow: a vertical shaft rises from the bottom-left, turns right
 * through a rounded corner, and ends in a right-pointing head. Adjustments set the shaft
 * thickness, head width, head length and corner radius. Each is clamped so the pieces fit, with
 * adj4's limit computed from the head sizes. Two arcs, an outer and an inner, make the bend.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents the builder of geometry path for the flow chart geometry.
 */
public class FlowChartGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link FlowChartGeometry} class.
     *
     * @param context The context of the instance.
     */
    public FlowChartGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the flow chart geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // adj1, the shaft thickness, may be at most twice adj2, the head half-width, so the shaft
        // always fits inside the head.
        double a2 = clamp(0.0, adjustValues().getAdjustment("adj2"), 50000.0);
        double maxAdj1 = scale(a2, 2.0, 1.0);
        double a1 = clamp(0.0, adjustValues().getAdjustment("adj1"), maxAdj1);
        double a3 = clamp(0.0, adjustValues().getAdjustment("adj3"), 50000.0);
        double th = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a1, 100000.0);
        double aw2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 100000.0);
        double dh2 = offset(aw2, 0.0, scale(th, 1.0, 2.0));
        double ah = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a3, 100000.0);
        // The corner radius limit is the smaller of the width left of the head and the height
        // below the head's top edge, as 100000ths of the short side. For a 100 by 100 shape with
        // the defaults, this is min(75, 87.5) = 75, giving 75000.
        double maxAdj4 = scale(100000.0, MathHelper.min(offset(getContext().getSize().getWidth(), 0.0, ah), offset(getContext().getSize().getHeight(), 0.0, dh2)), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double a4 = clamp(0.0, adjustValues().getAdjustment("adj4"), maxAdj4);
        double bd = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a4, 100000.0);
        // The inner radius is the outer radius minus the shaft thickness, floored at 0 so a thick
        // shaft gets a square inner corner. The defaults give 43.75 - 25 = 18.75.
        double bd2 = MathHelper.max(offset(bd, 0.0, th), 0.0);
        double x3 = offset(th, bd2, 0.0);
        double x9 = offset(getContext().getSize().getWidth(), 0.0, ah);
        double y2 = offset(dh2, th, 0.0);
        double y3 = offset(y2, dh2, 0.0);
        double y5 = offset(dh2, bd, 0.0);
        double y4 = offset(y2, bd2, 0.0);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight());
        path.lineTo(0, y5);
        // This arc starts at 180 degrees (10800000 in 60000ths of a degree) and sweeps 90 degrees.
        // It carries the left edge from (0, 56.25) up to (43.75, 12.5) in the 100 by 100 example.
        path.arcTo(bd, bd, 10800000.0, 5400000.0);
        path.lineTo(x9, dh2);
        path.lineTo(x9, 0);
        path.lineTo(getContext().getSize().getWidth(), aw2);
        path.lineTo(x9, y3);
        path.lineTo(x9, y2);
        path.lineTo(x3, y2);
        // The negative sweep turns the inner corner back down toward the shaft's right edge at x =
        // th.
        path.arcTo(bd2, bd2, 16200000.0, -5400000.0);
        path.lineTo(th, getContext().getSize().getHeight());
        path.close();
        Rectangle2 textRect = new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.setTextRect(textRect);
        return path;
    }

    /**
     * Applies the default values of adjustments.
     *
     * @param writer The writer of adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter writer) {
        writer.addAdjustValue("adj1", 25000.0);
        writer.addAdjustValue("adj2", 25000.0);
        writer.addAdjustValue("adj3", 25000.0);
        writer.addAdjustValue("adj4", 43750.0);
    }
}
