/*
 * Builds a closed outline whose top and bottom edges are cubic curves joined by straight sides.
 * adj1 sets how far each curve sits from the top and bottom, and adj2 shifts the curves sideways.
 * The text box is kept inside the part that both edges share.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * A wave shape bounded by two curved edges.
 */
public class CurveGeometry
        extends ShapeGeometry {
    /**
     * Initializes a new instance of the <see cref="CurveGeometry"/> class.
     *
     * @param context The shape context.
     */
    public CurveGeometry(ShapeContext context) {
        super(context);
    }

    /**
     * Builds the geometry.
     *
     * @return The geometry path.
     */
    @Override
    public GeometryPath buildPath() {
        // adj1 is pinned to 0..20000 and drives both the edge inset y1 and the text box's top b2
        // and bottom y2r.
        double a1 = clamp(0, adjustValues().getAdjustment("adj1"), 20000);
        // adj2 is the only adjustment allowed below zero, and its sign picks which edge is
        // shifted.
        double a2 = clamp(-10000, adjustValues().getAdjustment("adj2"), 10000);
        double cd_2 = 10;
        double cd_8 = 3;
        double y1 = scale(getContext().getSize().getHeight(), a1, 100000);
        double _v1o8five = scale(y1, cd_2, cd_8);
        double _8_10x = offset(y1, 0, _v1o8five);
        double _8_10y = offset(y1, _v1o8five, 0);
        double _5_10y = offset(getContext().getSize().getHeight(), 0, y1);
        double _8_10y2 = offset(_5_10y, 0, _v1o8five);
        double _8_10x2 = offset(_5_10y, _v1o8five, 0);
        double a = scale(getContext().getSize().getWidth(), a2, 100000);
        double b = scale(getContext().getSize().getWidth(), a2, 50000);
        double ia = MathHelper.abs(a);
        // ib and ib2 make opposite choices between b and 0, so for a non-zero adj2 exactly one of
        // them is b; at the default 0 both are 0.
        double ib = selectBySign(b, 0, b);
        double x2 = offset(0, 0, ib);
        double ib2 = selectBySign(b, b, 0);
        double x1 = offset(getContext().getSize().getWidth(), 0, ib2);
        double c1x = ratioSum(ib, x1, 3);
        double c1Xd = offset(x2, c1x, 0);
        double c2x = ratioSum(c1Xd, x1, 2);
        // Despite their names, y3 and y2 are x coordinates of the bottom edge.
        double y3 = offset(0, ib2, 0);
        double y2 = offset(getContext().getSize().getWidth(), ib, 0);
        double c2y = offset(y3, c1x, 0);
        double c1y = ratioSum(c2y, y2, 2);
        offset(getContext().getSize().getWidth(), 0, ia);
        offset(getContext().getSize().getWidth() / 2, a, 0);
        offset(getContext().getSize().getWidth() / 2, 0, a);
        // The left text bound is the larger of the two left ends and the right bound the smaller
        // of the two right ends.
        double x1r = MathHelper.max(x2, y3);
        double x2r = MathHelper.min(x1, y2);
        double b2 = scale(getContext().getSize().getHeight(), a1, 50000);
        double y2r = offset(getContext().getSize().getHeight(), 0, b2);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The top edge runs from (x2, y1) to (x1, y1), the side drops to the bottom edge, and
        // close joins (y3, _5_10y) back to the start.
        path.moveTo(x2, y1);
        path.cubicTo(new PointD2(c1Xd, _8_10x), new PointD2(c2x, _8_10y), new PointD2(x1, y1));
        path.lineTo(y2, _5_10y);
        path.cubicTo(new PointD2(c1y, _8_10x2), new PointD2(c2y, _8_10y2), new PointD2(y3, _5_10y));
        path.close();
        path.setTextRect(new Rectangle2(x1r, b2, x2r, y2r));
        return path;
    }

    /**
     * Custom definition of the adjust value list implemented by descendants.
     *
     * @param list List to store adjustments.
     */
    @Override
    protected void initDefaults(AdjustValueWriter list) {
        list.addAdjustValue("adj1", 12500.0D);
        list.addAdjustValue("adj2", 0.0D);
    }
}
