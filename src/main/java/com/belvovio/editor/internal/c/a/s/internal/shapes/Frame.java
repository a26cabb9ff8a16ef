/*
 * Builds a rectangle outline plus two open sub-paths: a vertical line at x2 and a three-segment
 * polyline starting at (x2, x1). All eight coordinates come from adj1..adj8, with odd-numbered
 * values scaled by height and even-numbered ones by width, each against 100000. The text rectangle
 * always covers the full bounds.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Frame extends ShapeGeometry
{
    public Frame(ShapeContext context)
    {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // The names do not match their use: the width-based values (x2, y2, y4, y6) serve as x
        // coordinates and the height-based ones (x1, y1, y3, y5) as y coordinates in the polyline.
        double x1 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj1"), (double) 100000);
        double x2 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj2"), (double) 100000);
        double y1 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj3"), (double) 100000);
        double y2 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj4"), (double) 100000);
        double y3 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj5"), (double) 100000);
        double y4 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj6"), (double) 100000);
        double y5 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj7"), (double) 100000);
        double y6 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj8"), (double) 100000);

        // Create path for Frame and fill it with sub-paths
        GeometryPath pathFrame = new GeometryPath(getContext());

        pathFrame.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        pathFrame.moveTo(0, 0);
        pathFrame.lineTo(getContext().getSize().getWidth(), 0);
        pathFrame.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        pathFrame.lineTo(0, getContext().getSize().getHeight());
        pathFrame.close();
        // The vertical line reuses x2, so it shares its x position with the polyline's first
        // point.
        pathFrame.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        pathFrame.moveTo(x2, 0);
        pathFrame.lineTo(x2, getContext().getSize().getHeight());
        // Each beginPath starts a new sub-path, and this polyline is left open with no close.
        pathFrame.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        pathFrame.moveTo(x2, x1);
        pathFrame.lineTo(y2, y1);
        pathFrame.lineTo(y4, y3);
        pathFrame.lineTo(y6, y5);

        pathFrame.setTextRect(new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));

        return pathFrame;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustLst)
    {
        // In the defaults, every even-numbered value is negative and adj7 at 112963 exceeds
        // 100000.
        adjustLst.addAdjustValue("adj1", (double) 18750);
        adjustLst.addAdjustValue("adj2", (double) -8333);
        adjustLst.addAdjustValue("adj3", (double) 18750);
        adjustLst.addAdjustValue("adj4", (double) -16667);
        adjustLst.addAdjustValue("adj5", (double) 100000);
        adjustLst.addAdjustValue("adj6", (double) -16667);
        adjustLst.addAdjustValue("adj7", (double) 112963);
        adjustLst.addAdjustValue("adj8", (double) -8333);
    }
}
