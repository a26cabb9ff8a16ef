/*
 * Builds an arrow that rises up the left leg, runs across the top through two rounded outer
 * corners and descends the right leg to a head pointing down at (tipX, tipY). It returns along the
 * inner edge with reversed arcs. adj1 sets the shaft width, adj2 the head half-width, adj3 the
 * head length, adj4 the bend radius and adj5 the tip height. The text rectangle is the whole
 * frame.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CalloutShape extends ShapeGeometry
{
    public CalloutShape(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        // The clamps run in dependency order. a2 comes first, then a1 up to twice a2, then a3
        // against a ceiling built from a1. a5 gets a floor from a3 and a1, and a4 comes last
        // because its ceiling needs bendRightX and headBaseY.
        double a2 = clamp(0.0, adjustValues().getAdjustment("adj2"), 25000.0);
        double maxA1 = scale(a2, 2.0, 1.0);
        double a1 = clamp(0.0, adjustValues().getAdjustment("adj1"), maxA1);
        double maxA3 = scale(offset(100000.0, 0.0, scale(a1, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), getContext().getSize().getHeight())), getContext().getSize().getHeight(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double a3 = clamp(0.0, adjustValues().getAdjustment("adj3"), maxA3);
        double a5 = clamp(scale(offset(a3, a1, 0.0), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), getContext().getSize().getHeight()), adjustValues().getAdjustment("adj5"), 100000.0);
        double shaftWidth = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a1, 100000.0);
        double headWidth = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 100000.0);
        double headOverhang = offset(headWidth, 0.0, scale(shaftWidth, 1.0, 2.0));
        double tipY = scale(getContext().getSize().getHeight(), a5, 100000.0);
        double headBaseY = offset(tipY, 0.0, scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a3, 100000.0));
        double bendRightX = offset(getContext().getSize().getWidth(), 0.0, headOverhang);
        // a4's ceiling is the smaller of half of bendRightX and headBaseY, converted back to
        // 100000ths of the shorter side, so the outer radius is bounded by both.
        double maxA4 = scale(MathHelper.min(scale(bendRightX, 1.0, 2.0), headBaseY), 100000.0, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double a4 = clamp(0.0, adjustValues().getAdjustment("adj4"), maxA4);
        double outerRadius = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a4, 100000.0);
        // The inner radius is the outer radius less the shaft width, floored at 0, so a thick
        // shaft against a small bend gives square inner corners.
        double innerRadius = MathHelper.max(offset(outerRadius, 0.0, shaftWidth), 0.0);
        double innerTopY = offset(shaftWidth, innerRadius, 0.0);
        double tipX = offset(getContext().getSize().getWidth(), 0.0, headWidth);
        double headLeftX = offset(tipX, 0.0, headWidth);
        // shaftRightX and bendRightX sit headOverhang inside the two ends of the head, so the
        // right leg is centred on tipX.
        double shaftRightX = offset(headLeftX, headOverhang, 0.0);
        double outerRightX = offset(bendRightX, 0.0, outerRadius);
        // computed but not used
        offset(shaftRightX, 0.0, innerRadius);
        ratioSum(shaftWidth, shaftRightX, 2.0);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight());
        path.lineTo(0, outerRadius);
        path.arcTo(outerRadius, outerRadius, 10800000, 5400000);
        path.lineTo(outerRightX, 0);
        path.arcTo(outerRadius, outerRadius, 16200000, 5400000);
        path.lineTo(bendRightX, headBaseY);
        path.lineTo(getContext().getSize().getWidth(), headBaseY);
        path.lineTo(tipX, tipY);
        path.lineTo(headLeftX, headBaseY);
        path.lineTo(shaftRightX, headBaseY);
        path.lineTo(shaftRightX, innerTopY);
        // The negative sweeps trace the inner corners opposite to the outer ones, because the
        // outline now returns along the inside.
        path.arcTo(innerRadius, innerRadius, 0, -5400000);
        path.lineTo(innerTopY, shaftWidth);
        path.arcTo(innerRadius, innerRadius, 16200000, -5400000);
        path.lineTo(shaftWidth, getContext().getSize().getHeight());
        path.close();
        path.setTextRect(new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
        adjustments.addAdjustValue("adj1", 25000);
        adjustments.addAdjustValue("adj2", 25000);
        adjustments.addAdjustValue("adj3", 25000);
        adjustments.addAdjustValue("adj4", 43750);
        adjustments.addAdjustValue("adj5", 75000);
    }
}
