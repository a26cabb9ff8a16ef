/*
 * Builds one closed outline with arrowheads pointing left, up and right, joined by a shared shaft,
 * plus a text rectangle over the horizontal bar. The three adjustments are clamped in a dependent
 * chain, and every offset is scaled from the shorter side of the shape. initDefaults supplies
 * 25000 for each adjustment.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents the builder of geometry path for the arrow geometry.
 */
public class ArrowGeometry extends ShapeGeometry {
    /**
     * Initializes a new instance of the {@link ArrowGeometry} class.
     *
     * @param context The context of the instance.
     */
    public ArrowGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds geometry path for the arrow geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // The limits depend on each other: adj1 may be at most twice a2, and adj3 may be at most
        // half of what is left of 100000 after maxAdj1. With the defaults, a2 is 25000, so maxAdj1
        // is 50000, adj1 is 25000, and maxAdj3 is (100000 - 50000) / 2 = 25000.
        double a2 = clamp(0.0, adjustValues().getAdjustment("adj2"), 50000.0);
        double maxAdj1 = scale(a2, 2.0, 1.0);
        double a1 = clamp(0.0, adjustValues().getAdjustment("adj1"), maxAdj1);
        double maxAdj3 = scale(offset(100000.0, 0.0, maxAdj1), 1.0, 2.0);
        double a3 = clamp(0.0, adjustValues().getAdjustment("adj3"), maxAdj3);
        // For a 100 by 100 shape with the defaults, dx3 = 25, dx2 = 25 and dx1 = 12.5. This puts
        // the vertical shaft between x3 = 37.5 and x4 = 62.5, and the horizontal bar between y2 =
        // 62.5 and y4 = 87.5.
        double dx3 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a3, 100000.0);
        double dx2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 100000.0);
        double x2 = offset(getContext().getSize().getWidth() / 2.0, 0.0, dx2);
        double x5 = offset(getContext().getSize().getWidth() / 2.0, dx2, 0.0);
        double dx1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a1, 200000.0);
        double x3 = offset(getContext().getSize().getWidth() / 2.0, 0.0, dx1);
        double x4 = offset(getContext().getSize().getWidth() / 2.0, dx1, 0.0);
        double x6 = offset(getContext().getSize().getWidth(), 0.0, dx3);
        double dy2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 50000.0);
        double y1 = offset(getContext().getSize().getHeight(), 0.0, dy2);
        double y3 = offset(getContext().getSize().getHeight(), 0.0, dx2);
        double y2 = offset(y3, 0.0, dx1);
        double y4 = offset(y3, dx1, 0.0);
        // The text left edge is dx1 * dx3 / dx2, mirrored at the right edge. In the 100 by 100
        // example it gives a text rectangle from (12.5, 62.5) to (87.5, 87.5).
        double textLeft = scale(dx1, dx3, dx2);
        double textRight = offset(getContext().getSize().getWidth(), 0.0, textLeft);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The walk starts at the left tip and runs clockwise: up to the top tip, then to the right
        // tip, and back along the bottom of the bar.
        path.moveTo(0, y3);
        path.lineTo(dx3, y1);
        path.lineTo(dx3, y2);
        path.lineTo(x3, y2);
        path.lineTo(x3, dx3);
        path.lineTo(x2, dx3);
        path.lineTo(getContext().getSize().getWidth() / 2.0, 0);
        path.lineTo(x5, dx3);
        path.lineTo(x4, dx3);
        path.lineTo(x4, y2);
        path.lineTo(x6, y2);
        path.lineTo(x6, y1);
        path.lineTo(getContext().getSize().getWidth(), y3);
        path.lineTo(x6, getContext().getSize().getHeight());
        path.lineTo(x6, y4);
        path.lineTo(dx3, y4);
        path.lineTo(dx3, getContext().getSize().getHeight());
        path.close();
        Rectangle2 textRect = new Rectangle2(textLeft, y2, textRight, y4);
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
    }
}
