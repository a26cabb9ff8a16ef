/*
 * Builds a curved band from the bottom-left corner. Its upper edge rises along a quadratic curve
 * to a pointed head near the top right, and the path returns to the same corner along a second
 * quadratic curve. adj1, clamped to 1..75000, sets the band depth dy1 from the frame height. adj2
 * sets the head length x6 from the shorter side, and the text rectangle is the whole frame.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class FoldShape extends ShapeGeometry
{
    public FoldShape(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        double adj1 = clamp(1.0, adjustValues().getAdjustment("adj1"), 75000.0);
        // adj2's ceiling is 70000 scaled by the width over the shorter side, so it grows as the
        // frame gets wider than it is tall.
        double max = scale(70000.0, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double adj2 = clamp(0.0, adjustValues().getAdjustment("adj2"), max);
        double dy1 = scale(getContext().getSize().getHeight(), adj1, 100000.0);
        double x6 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj2, 100000.0);
        double x3 = offset(getContext().getSize().getWidth(), 0.0, x6);
        double y2 = offset(0.0, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / 8.0, 0.0);
        // Both head offsets use the tangent of 5400000 scaled by 1/14. tangens2 applies it to an
        // eighth of the shorter side and tangens1 applies it to dy1, which slants the head's top
        // and bottom.
        double angle = scale(5400000.0, 1.0, 14.0);
        double tangens2 = scaledTan(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / 8.0, angle);
        double x4 = offset(x3, 0.0, tangens2);
        double tangens1 = scaledTan(dy1, angle);
        double y3 = offset(y2, dy1, 0.0);
        double x2 = offset(x3, tangens1, 0.0);
        double x5 = offset(x2, tangens2, 0.0);
        double y4 = offset(y3, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()) / 8.0, 0.0);
        // y5, where the tip meets the right edge, is half of y4 less a twentieth of the height.
        double y5 = offset(0.0, scale(offset(y4, 0.0, 0.0), 1.0, 2.0), scale(getContext().getSize().getHeight(), 1.0, 20.0));
        double dy6 = scale(getContext().getSize().getHeight() / 6.0, 1.0, 1.0);
        double y1 = offset(getContext().getSize().getHeight() / 6.0, dy6, 0.0);
        double x0 = getContext().getSize().getWidth() / 6.0;
        double y6 = offset(y3, scale(getContext().getSize().getHeight() / 6.0, 1.0, 2.0), 0.0);
        double x1 = getContext().getSize().getWidth() / 4.0;
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight());
        path.quadTo(new PointD2(x0, y1), new PointD2(x3, y2));
        path.lineTo(x4, 0);
        path.lineTo(getContext().getSize().getWidth(), y5);
        path.lineTo(x5, y4);
        path.lineTo(x2, y3);
        path.quadTo(new PointD2(x1, y6), new PointD2(0, getContext().getSize().getHeight()));
        path.close();
        path.setTextRect(new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
        adjustments.addAdjustValue("adj1", 25000);
        adjustments.addAdjustValue("adj2", 16667);
    }
}
