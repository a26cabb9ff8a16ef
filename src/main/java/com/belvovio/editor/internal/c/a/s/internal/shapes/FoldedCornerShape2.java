/*
 * Builds three sub-paths from three adjustments: a closed outline of two arcs joined by lines
 * meeting at the right edge, a closed second part at the top right, and an open path retracing
 * both. buildPath derives a long chain of guides from the size and the clamped adjustments, then
 * emits each part with its own beginPath call. The third beginPath argument differs per part (0,
 * 2, 5), and only the last part passes true as the final flag.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class FoldedCornerShape2 extends ShapeGeometry {
    public FoldedCornerShape2(ShapeContext shapeContext) {
        super(shapeContext);
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments) {
        // adj1 is later clamped against the result for adj2, so these defaults must keep adj1
        // within adj2's bound.
        adjustments.addAdjustValue("adj1", 25000.0);
        adjustments.addAdjustValue("adj2", 50000.0);
        adjustments.addAdjustValue("adj3", 25000.0);
    }

    @Override
    public GeometryPath buildPath() {
        // gd is the upper bound for adj2, from 50000 with the height over the smaller side; adj2
        // is clamped first because its result, gd2, bounds adj1.
        double gd = scale(50000.0, getContext().getSize().getHeight(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double gd2 = clamp(0.0, adjustValues().getAdjustment("adj2"), gd);
        double gd3 = clamp(0.0, adjustValues().getAdjustment("adj1"), gd2);
        // gd4 and gd5 turn the clamped adj1 and adj2 into lengths by scaling the smaller side by
        // each over 100000.
        double gd4 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), gd3, 100000.0);
        double gd5 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), gd2, 100000.0);
        double r = 4.0;
        double gd6 = ratioSum(gd4, gd5, r);
        // gd7 is built from half the height and gd6; for a height of 200 that half is 100.0. It is
        // the first radius argument of every arcTo below.
        double gd7 = offset(getContext().getSize().getHeight() / 2.0, 0.0, gd6);
        double gd8 = scale(gd7, 2.0, 1.0);
        // gd9 leads to gd10, the upper bound passed to clamp for adj3, so adj3 can only be checked
        // after gd4 and gd7 are known.
        double gd9 = scale(MathHelper.sqrt(offset(scale(gd8, gd8, 1.0), 0.0, scale(gd4, gd4, 1.0))), getContext().getSize().getWidth(), gd8);
        double gd10 = scale(100000.0, gd9, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double gd11 = clamp(0.0, adjustValues().getAdjustment("adj3"), gd10);
        double gd12 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), gd11, 100000.0);
        double gd13 = offset(gd7, gd4, 0.0);
        double gd14 = scale(MathHelper.sqrt(offset(scale(getContext().getSize().getWidth(), getContext().getSize().getWidth(), 1.0), 0.0, scale(gd12, gd12, 1.0))), gd7, getContext().getSize().getWidth());
        double gd15 = offset(gd7, gd14, 0.0);
        double gd16 = offset(gd13, gd14, 0.0);
        double gd17 = scale(offset(gd5, 0.0, gd4), 1.0, 2.0);
        double gd18 = offset(gd15, 0.0, gd17);
        double gd19 = offset(gd16, gd17, 0.0);
        double gd20 = scale(gd5, 1.0, 2.0);
        double gd21 = offset(getContext().getSize().getHeight(), 0.0, gd20);
        double gd22 = offset(getContext().getSize().getWidth(), 0.0, gd12);
        // gd23 is the angle from atan2Angle on gd12 and gd14; gd24 and gd25 derive from it and
        // feed the arcs of the first and last sub-paths.
        double gd23 = atan2Angle(gd12, gd14);
        double gd24 = offset(10800000.0, 0.0, gd23);
        double gd25 = offset(0.0, 0.0, gd23);
        offset(getContext().getSize().getWidth(), 0.0, gd9);
        ratioSum(gd7, gd13, 2.0);
        // gd26 sets the angles of the second sub-path; gd27, gd28 and gd29 offset it against
        // 5400000 and 10800000.
        double gd26 = atan2Angle(gd9, scale(gd4, 1.0, 2.0));
        double gd27 = offset(gd26, 0.0, 5400000.0);
        double gd28 = offset(5400000.0, gd26, 0.0);
        double gd29 = offset(10800000.0, 0.0, gd26);

        GeometryPath path = new GeometryPath(getContext());

        // First sub-path: arc from (0, gd7), lines through gd22 to the right-edge point (width,
        // gd21), then a closing arc.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(0.0, gd7);
        path.arcTo(gd7, getContext().getSize().getWidth(), 10800000.0, gd25);
        path.lineTo(gd22, gd18);
        path.lineTo(getContext().getSize().getWidth(), gd21);
        path.lineTo(gd22, gd19);
        path.lineTo(gd22, gd16);
        path.arcTo(gd7, getContext().getSize().getWidth(), gd24, gd23);
        path.close();

        // Second sub-path starts at (width, gd4) and draws two arcs with the gd26-based arguments
        // before closing.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 2, false, false);
        path.moveTo(getContext().getSize().getWidth(), gd4);
        path.arcTo(gd7, getContext().getSize().getWidth(), 16200000.0, gd27);
        path.arcTo(gd7, getContext().getSize().getWidth(), gd29, gd28);
        path.close();

        // The last sub-path retraces the first outline and carries on into the second part, with
        // no close call after it.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(0.0, gd7);
        path.arcTo(gd7, getContext().getSize().getWidth(), 10800000.0, gd25);
        path.lineTo(gd22, gd18);
        path.lineTo(getContext().getSize().getWidth(), gd21);
        path.lineTo(gd22, gd19);
        path.lineTo(gd22, gd16);
        path.arcTo(gd7, getContext().getSize().getWidth(), gd24, gd23);
        path.lineTo(0.0, gd7);
        path.arcTo(gd7, getContext().getSize().getWidth(), 10800000.0, 5400000.0);
        path.lineTo(getContext().getSize().getWidth(), gd4);
        path.arcTo(gd7, getContext().getSize().getWidth(), 16200000.0, gd27);
        // The text rectangle covers the whole shape size rather than an inset area.
        Rectangle2 rect = new Rectangle2(0.0, 0.0, getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.setTextRect(rect);
        return path;
    }
}
