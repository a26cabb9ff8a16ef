/*
 * Builds three paths from "adj1", "adj2" and "adj3": a closed outline of arcs and lines, a second
 * closed outline of arcs, and a third, unclosed path through the points of both. Each intermediate
 * value feeds later ones, so the order of these lines matters. Several locals named like
 * coordinates hold angles.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class CurvedConnector3 extends ShapeGeometry {
    public CurvedConnector3(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    public GeometryPath buildPath() {
        // The upper bound for adj2 is 50000 · width / smaller side: width 400 and height 200 give
        // 100000, so the default 50000 passes unchanged.
        double scaledRatio = scale(50000.0D, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double adj2 = clamp(0.0D, adjustValues().getAdjustment("adj2"), scaledRatio);
        double scaledRatio3 = clamp(0.0D, adjustValues().getAdjustment("adj1"), 100000.0D);
        // x1 and y1 turn the clamped adj1 and adj2 into lengths, shares of 100000 of the smaller
        // side: 25000 and 50000 give 50 and 100.
        double x1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), scaledRatio3, 100000.0D);
        double y1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj2, 100000.0D);
        double ratio1 = ratioSum(x1, y1, 4.0D);
        double x2 = offset(getContext().getSize().getWidth() / 2.0D, 0.0D, ratio1);
        double scaledRatio4 = scale(x2, 2.0D, 1.0D);
        // powOffset is (2·x2)² − x1², which is negative when x1 exceeds 2·x2; scaledRatio5 scales
        // its root by height/(2·x2).
        double powOffset = offset(scale(scaledRatio4, scaledRatio4, 1.0D), 0.0D, scale(x1, x1, 1.0D));
        double sqrtLength = MathHelper.sqrt(powOffset);
        double scaledRatio5 = scale(sqrtLength, getContext().getSize().getHeight(), scaledRatio4);
        double scaledRatio6 = scale(100000.0D, scaledRatio5, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        clamp(0.0D, adjustValues().getAdjustment("adj3"), scaledRatio6);
        // adj3 becomes a length the same way: the default 25000 gives 50 for a smaller side of
        // 200.
        double adj3 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adjustValues().getAdjustment("adj3"), 100000.0D);
        double negated = offset(x2, x1, 0.0D);
        // The root of height² − adj3² is scaled by x2/height to give scaledRatio7; with height 200
        // and adj3 50 the root is about 193.65.
        double powOffset2 = offset(scale(getContext().getSize().getHeight(), getContext().getSize().getHeight(), 1.0D), 0.0D, scale(adj3, adj3, 1.0D));
        double sqrtLength2 = MathHelper.sqrt(powOffset2);
        double scaledRatio7 = scale(sqrtLength2, x2, getContext().getSize().getHeight());
        double middleOffset = offset(x2, scaledRatio7, 0.0D);
        double shiftedOffset = offset(negated, scaledRatio7, 0.0D);
        // scaledRatio8 is half of y1 − x1, which is 25 for the defaults; it moves offset1 left of
        // middleOffset and offset2 right of shiftedOffset.
        double scaledRatio8 = scale(offset(y1, 0.0D, x1), 1.0D, 2.0D);
        double offset1 = offset(middleOffset, 0.0D, scaledRatio8);
        double offset2 = offset(shiftedOffset, scaledRatio8, 0.0D);
        double scaledRatio9 = scale(y1, 1.0D, 2.0D);
        // The first path starts at width − y1/2 on the bottom edge, 350 for the defaults.
        double scaledRatio10 = offset(getContext().getSize().getWidth(), 0.0D, scaledRatio9);
        // Despite its name, x9 is a y coordinate, height − adj3: 150 for the defaults.
        double x9 = offset(getContext().getSize().getHeight(), 0.0D, adj3);
        double dy1 = atan2Angle(adj3, scaledRatio7);
        double y2 = offset(0.0D, 0.0D, dy1);
        double y3 = offset(getContext().getSize().getHeight(), 0.0D, scaledRatio5);
        double midX = ratioSum(x2, negated, 2.0D);
        double angle2 = atan2Angle(scaledRatio5, scale(x1, 1.0D, 2.0D));
        // x5, x6, y2, y4 and x8 hold angles derived from dy1 and angle2, and they are used only as
        // the last two arcTo arguments.
        double x5 = offset(16200000.0D, dy1, 0.0D);
        double x6 = offset(16200000.0D, 0.0D, angle2);
        double y4 = offset(angle2, 0.0D, 5400000.0D);
        double x8 = offset(5400000.0D, angle2, 0.0D);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(scaledRatio10, getContext().getSize().getHeight());
        path.lineTo(offset1, x9);
        path.lineTo(middleOffset, x9);
        path.arcTo(getContext().getSize().getHeight(), x2, x5, y2);
        path.lineTo(negated, 0.0D);
        path.arcTo(getContext().getSize().getHeight(), x2, 16200000.0D, dy1);
        path.lineTo(offset2, x9);
        path.close();
        // The second and third paths reuse the arcs and points of the first. beginPath gets 2 and
        // then 5 as its third argument, and its last flag is true only for the third path.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 2, false, false);
        path.moveTo(midX, y3);
        path.arcTo(getContext().getSize().getHeight(), x2, x6, y4);
        path.lineTo(0.0D, getContext().getSize().getHeight());
        path.arcTo(getContext().getSize().getHeight(), x2, 10800000.0D, x8);
        path.close();
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(midX, y3);
        path.arcTo(getContext().getSize().getHeight(), x2, x6, y4);
        path.lineTo(0.0D, getContext().getSize().getHeight());
        path.arcTo(getContext().getSize().getHeight(), x2, 10800000.0D, 5400000.0D);
        path.lineTo(negated, 0.0D);
        path.arcTo(getContext().getSize().getHeight(), x2, 16200000.0D, dy1);
        path.lineTo(offset2, x9);
        path.lineTo(scaledRatio10, getContext().getSize().getHeight());
        path.lineTo(offset1, x9);
        path.lineTo(middleOffset, x9);
        path.arcTo(getContext().getSize().getHeight(), x2, x5, y2);
        path.setTextRect(new Rectangle2(0.0D, 0.0D, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustmentValues) {
        adjustmentValues.addAdjustValue("adj1", 25000.0D);
        adjustmentValues.addAdjustValue("adj2", 50000.0D);
        adjustmentValues.addAdjustValue("adj3", 25000.0D);
    }
}
