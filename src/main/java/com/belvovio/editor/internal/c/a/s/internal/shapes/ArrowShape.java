/*
 * Builds a horizontal double-headed arrow whose shaft is crossed by a full-height vertical bar.
 * adj1 sets the shaft thickness, adj2 the head width and adj3 the head length, all measured
 * against the shorter side. adj4 sets the bar width against the frame width. The outline starts at
 * the left tip and runs along the upper edge first, and the text rectangle covers only the bar.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

public class ArrowShape extends ShapeGeometry
{
    public ArrowShape(ShapeContext shape)
    {
        super(shape);
    }

    @Override
    public GeometryPath buildPath()
    {
        double xMax = scale(50000.0f, getContext().getSize().getHeight(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        // xMax is reused for three ceilings. adj2 is clamped against the frame, and adj1 then
        // against twice the clamped adj2, so their order cannot be swapped.
        double adj2 = clamp(0.0f, adjustValues().getAdjustment("adj2"), xMax);
        xMax = scale(adj2, 2, 1);
        double adj1 = clamp(0.0f, adjustValues().getAdjustment("adj1"), xMax);
        xMax = scale(50000.0f, getContext().getSize().getWidth(), MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()));
        double adj3 = clamp(0.0f, adjustValues().getAdjustment("adj3"), xMax);
        double yMax = scale(adj3, MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), getContext().getSize().getWidth() / 2.0f);
        // adj4's ceiling is offset from 100000 by yMax, and yMax comes from the clamped adj3, so
        // adj3 must be settled first.
        double adj4 = clamp(0.0f, adjustValues().getAdjustment("adj4"), offset(100000.0f, 0, yMax));
        double dy5 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj2, 100000.0f);
        double dy4 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj1, 200000.0f);
        // dy1 and dy6 are the head edges, dy5 either side of the vertical centre; dy2 and dy3 are
        // the shaft edges, dy4 either side of it.
        double dy1 = offset(getContext().getSize().getHeight() / 2.0f, 0, dy5);
        double dy2 = offset(getContext().getSize().getHeight() / 2.0f, 0, dy4);
        double dy3 = offset(getContext().getSize().getHeight() / 2.0f, dy4, 0);
        double dy6 = offset(getContext().getSize().getHeight() / 2.0f, dy5, 0);
        double dx5 = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), adj3, 100000.0f);
        // dx5 and dx2 are the inner ends of the left and right heads, while dx6 and dx4 are the
        // bar's edges, dx3 either side of the horizontal centre.
        double dx2 = offset(getContext().getSize().getWidth(), 0, dx5);
        double dx3 = scale(getContext().getSize().getWidth(), adj4, 200000.0f);
        double dx6 = offset(getContext().getSize().getWidth() / 2.0f, 0, dx3);
        double dx4 = offset(getContext().getSize().getWidth() / 2.0f, dx3, 0);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(0, getContext().getSize().getHeight() / 2.0f);
        path.lineTo(dx5, dy1);
        path.lineTo(dx5, dy2);
        path.lineTo(dx6, dy2);
        path.lineTo(dx6, 0);
        path.lineTo(dx4, 0);
        path.lineTo(dx4, dy2);
        path.lineTo(dx2, dy2);
        path.lineTo(dx2, dy1);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2.0f);
        path.lineTo(dx2, dy6);
        path.lineTo(dx2, dy3);
        path.lineTo(dx4, dy3);
        path.lineTo(dx4, getContext().getSize().getHeight());
        path.lineTo(dx6, getContext().getSize().getHeight());
        path.lineTo(dx6, dy3);
        path.lineTo(dx5, dy3);
        path.lineTo(dx5, dy6);
        path.close();
        path.setTextRect(new Rectangle2(dx6, 0, dx4, getContext().getSize().getHeight()));
        return path;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustments)
    {
        adjustments.addAdjustValue("adj1", 25000);
        adjustments.addAdjustValue("adj2", 25000);
        adjustments.addAdjustValue("adj3", 25000);
        adjustments.addAdjustValue("adj4", 48123);
    }
}
