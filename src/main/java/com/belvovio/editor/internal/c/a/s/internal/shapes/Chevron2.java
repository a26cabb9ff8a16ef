/*
 * Builds a closed outline with pointed heads at top and bottom centre joined by a shaft between x3
 * and x4. buildPath first clamps the two adjust values and then derives every coordinate from them
 * and the context size. initDefaults seeds both values at 50000.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class Chevron2 extends ShapeGeometry
{
    public Chevron2(ShapeContext context)
    {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // mind is the upper bound for adj2 and depends on the height relative to the shorter side,
        // so the allowed adj2 range changes with the current size instead of being a fixed 100000.
        double mind = scale((double) 50000, getContext().getSize().getHeight(),
            MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double x1 = clamp(0.0, adjustValues().getAdjustment("adj1"), (double) 100000);
        double x2 = clamp(0.0, adjustValues().getAdjustment("adj2"), mind);
        // dy1 is the depth of the top head measured down from the top edge; y4 is its counterpart
        // measured from the bottom edge.
        double dy1 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), x2,
            (double) 100000);
        double y4 = offset(getContext().getSize().getHeight(), 0.0, dy1);
        double dx1 = scale(getContext().getSize().getWidth(), x1, (double) 200000);
        double x3 = offset(getContext().getSize().getWidth() / 2, 0.0, dx1);
        double x4 = offset(getContext().getSize().getWidth() / 2, dx1, 0.0);
        // dy2 feeds y2 and y3, which become the top and bottom of the text rectangle.
        double dy2 = scale(x3, dy1, getContext().getSize().getWidth() / 2);
        double y2 = offset(dy1, 0.0, dy2);
        double y3 = offset(y4, dy2, 0.0);

        // Create path for Chevron2 and fill it with sub-paths
        GeometryPath pathFrame = new GeometryPath(getContext());

        pathFrame.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        // The ten points run from the top head's left corner up to the top apex, out to the right
        // corner, in to the shaft at x4, down to the bottom head, out to its apex, back across,
        // and up the shaft at x3 before close.
        pathFrame.moveTo(0, dy1);
        pathFrame.lineTo(getContext().getSize().getWidth() / 2, 0);
        pathFrame.lineTo(getContext().getSize().getWidth(), dy1);
        pathFrame.lineTo(x4, dy1);
        pathFrame.lineTo(x4, y4);
        pathFrame.lineTo(getContext().getSize().getWidth(), y4);
        pathFrame.lineTo(getContext().getSize().getWidth() / 2, getContext().getSize().getHeight());
        pathFrame.lineTo(0, y4);
        pathFrame.lineTo(x3, y4);
        pathFrame.lineTo(x3, dy1);
        pathFrame.close();

        pathFrame.setTextRect(new Rectangle2(x3, y2, x4, y3));

        return pathFrame;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustLst)
    {
        adjustLst.addAdjustValue("adj1", (double) 50000);
        adjustLst.addAdjustValue("adj2", (double) 50000);
    }
}
