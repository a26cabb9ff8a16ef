/*
 * Builds a rectangle whose top-left and bottom-right corners are rounded by a radius from adj1 and
 * whose other two corners use a radius from adj2. Both adjustments are clamped to 0..50000 before
 * scaling by the shorter side over 100000. With adj2's default of 0, those two corners stay
 * square, and the text rectangle is inset on all sides by dx3.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class BevelShape5 extends ShapeGeometry
{
    public BevelShape5(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        double a1 = clamp(0.0, adjustValues().getAdjustment("adj1"), 50000.0);
        double a2 = clamp(0.0, adjustValues().getAdjustment("adj2"), 50000.0);
        double radius1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a1, 100000.0);
        double dy1 = offset(getContext().getSize().getHeight(), 0.0, radius1);
        double radius2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 100000.0);
        double dx2 = offset(getContext().getSize().getWidth(), 0.0, radius2);
        // computed but not used
        offset(getContext().getSize().getHeight(), 0.0, radius2);
        double dx1 = scale(radius1, 29289.0, 100000.0);
        double dy2 = scale(radius2, 29289.0, 100000.0);
        // selectBySign picks between dx1 and dy2 by the sign of their difference; each is its
        // radius scaled by 29289 over 100000.
        double dx3 = selectBySign(offset(dx1, 0.0, dy2), dx1, dy2);
        double dx4 = offset(getContext().getSize().getWidth(), 0.0, dx3);
        double dy4 = offset(getContext().getSize().getHeight(), 0.0, dx3);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(radius1, 0);
        path.lineTo(dx2, 0);
        // All four arcs share the sweep 5400000. Their start angles step through 16200000, 0,
        // 5400000 and 10800000, one for each corner in drawing order.
        path.arcTo(radius2, radius2, 16200000, 5400000);
        path.lineTo(getContext().getSize().getWidth(), dy1);
        path.arcTo(radius1, radius1, 0, 5400000);
        path.lineTo(radius2, getContext().getSize().getHeight());
        path.arcTo(radius2, radius2, 5400000, 5400000);
        path.lineTo(0, radius1);
        path.arcTo(radius1, radius1, 10800000, 5400000);
        path.close();
        path.setTextRect(new Rectangle2(dx3, dx3, dx4, dy4));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
        adjustments.addAdjustValue("adj1", 16667);
        adjustments.addAdjustValue("adj2", 0);
    }
}
