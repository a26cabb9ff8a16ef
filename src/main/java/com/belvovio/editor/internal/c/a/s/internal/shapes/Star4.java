/*
 * Builds a four-pointed star with a tip at the middle of each edge, stepped arms, and a centre box
 * used as the text rectangle. buildPath clamps the four adjust values in a fixed order because
 * each bound comes from an earlier result. It then derives inset distances and mirrors them about
 * the centre and the edges.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class Star4 extends ShapeGeometry
{
    public Star4(ShapeContext context)
    {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // adj2 is clamped to 0..50000 first because adjmax1 bounds adj1 through adjmax2 and adj3
        // through x4.
        double adjmax1 = clamp(0.0, adjustValues().getAdjustment("adj2"), (double) 50000);
        double adjmax2 = scale(adjmax1, (double) 2, 1);
        double x1 = clamp(0.0, adjustValues().getAdjustment("adj1"), adjmax2);
        double x4 = offset((double) 50000, 0.0, adjmax1);
        // The limit x4 for adj3 depends on adjmax1, and x3 in turn sets x2, the upper limit for
        // adj4.
        double x3 = clamp(0.0, adjustValues().getAdjustment("adj3"), x4);
        double x2 = offset((double) 100000, 0.0, scale(x3, (double) 2, 1));
        // adj4 is held between the clamped adj1 and x2, which ties the centre box size to both.
        double x5 = clamp(x1, adjustValues().getAdjustment("adj4"), x2);
        // y1, y2 and y3 scale the shorter side, so arm widths and tip insets match in both
        // directions. y4 and y5 scale width and height separately to size the centre box.
        double y1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adjmax1, (double) 100000);
        double y2 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), x1, (double) 200000);
        double y3 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), x3, (double) 100000);
        double y4 = scale(getContext().getSize().getWidth(), x5, (double) 200000);
        double y5 = scale(getContext().getSize().getHeight(), x5, (double) 200000);
        // Although named with a y, y6 to y12 are x coordinates. y6 mirrors y3 from the right edge,
        // and each pair y7/y8, y9/y10, y11/y12 lies on opposite sides of width/2.
        double y6 = offset(getContext().getSize().getWidth(), 0.0, y3);
        double y7 = offset(getContext().getSize().getWidth() / 2, 0.0, y4);
        double y8 = offset(getContext().getSize().getWidth() / 2, y4, 0.0);
        double y9 = offset(getContext().getSize().getWidth() / 2, 0.0, y1);
        double y10 = offset(getContext().getSize().getWidth() / 2, y1, 0.0);
        double y11 = offset(getContext().getSize().getWidth() / 2, 0.0, y2);
        double y12 = offset(getContext().getSize().getWidth() / 2, y2, 0.0);
        // y13 mirrors y3 from the bottom edge, and y14/y15, y16/y17, y18/y19 pair around height/2.
        // y3 itself serves as both the left x inset and the top y inset.
        double y13 = offset(getContext().getSize().getHeight(), 0.0, y3);
        double y14 = offset(getContext().getSize().getHeight() / 2, 0.0, y5);
        double y15 = offset(getContext().getSize().getHeight() / 2, y5, 0.0);
        double y16 = offset(getContext().getSize().getHeight() / 2, 0.0, y1);
        double y17 = offset(getContext().getSize().getHeight() / 2, y1, 0.0);
        double y18 = offset(getContext().getSize().getHeight() / 2, 0.0, y2);
        double y19 = offset(getContext().getSize().getHeight() / 2, y2, 0.0);

        // Create path for Star4 and fill it with sub-paths
        GeometryPath pathStar4 = new GeometryPath(getContext());

        pathStar4.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The path starts at the left tip, passes the top, right and bottom tips through stepped
        // arm segments, and returns along the left arm before close.
        pathStar4.moveTo(0, getContext().getSize().getHeight() / 2);
        pathStar4.lineTo(y3, y16);
        pathStar4.lineTo(y3, y18);
        pathStar4.lineTo(y7, y18);
        pathStar4.lineTo(y7, y14);
        pathStar4.lineTo(y11, y14);
        pathStar4.lineTo(y11, y3);
        pathStar4.lineTo(y9, y3);
        pathStar4.lineTo(getContext().getSize().getWidth() / 2, 0);
        pathStar4.lineTo(y10, y3);
        pathStar4.lineTo(y12, y3);
        pathStar4.lineTo(y12, y14);
        pathStar4.lineTo(y8, y14);
        pathStar4.lineTo(y8, y18);
        pathStar4.lineTo(y6, y18);
        pathStar4.lineTo(y6, y16);
        pathStar4.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2);
        pathStar4.lineTo(y6, y17);
        pathStar4.lineTo(y6, y19);
        pathStar4.lineTo(y8, y19);
        pathStar4.lineTo(y8, y15);
        pathStar4.lineTo(y12, y15);
        pathStar4.lineTo(y12, y13);
        pathStar4.lineTo(y10, y13);
        pathStar4.lineTo(getContext().getSize().getWidth() / 2, getContext().getSize().getHeight());
        pathStar4.lineTo(y9, y13);
        pathStar4.lineTo(y11, y13);
        pathStar4.lineTo(y11, y15);
        pathStar4.lineTo(y7, y15);
        pathStar4.lineTo(y7, y19);
        pathStar4.lineTo(y3, y19);
        pathStar4.lineTo(y3, y17);
        pathStar4.close();

        // The text rectangle is the centre box bounded by the adj4-based pairs y7/y8 and y14/y15.
        pathStar4.setTextRect(new Rectangle2(y7, y14, y8, y15));

        return pathStar4;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustLst)
    {
        adjustLst.addAdjustValue("adj1", (double) 18515);
        adjustLst.addAdjustValue("adj2", (double) 18515);
        adjustLst.addAdjustValue("adj3", (double) 18515);
        adjustLst.addAdjustValue("adj4", (double) 48123);
    }
}
