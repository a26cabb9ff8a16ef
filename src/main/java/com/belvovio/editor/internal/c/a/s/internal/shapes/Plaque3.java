/*
 * Builds a rectangle outline plus two open sub-paths: a vertical line at x2 and a two-segment
 * polyline from (x2, x1) through (y2, y1) to (y4, y3). The six coordinates come from adj1..adj6,
 * with odd-numbered values scaled by height and even-numbered ones by width, each against 100000.
 * The text rectangle always covers the full bounds.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Plaque3 extends ShapeGeometry
{
    public Plaque3(ShapeContext context)
    {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // Despite their names, x2, y2 and y4 are width-based and used as x coordinates, while x1,
        // y1 and y3 are height-based and used as y coordinates.
        double x1 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj1"), (double) 100000);
        double x2 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj2"), (double) 100000);
        double y1 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj3"), (double) 100000);
        double y2 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj4"), (double) 100000);
        double y3 = scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj5"), (double) 100000);
        double y4 = scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj6"), (double) 100000);

        // Create path for Plaque3 and fill it with sub-paths
        GeometryPath pathPlaque3 = new GeometryPath(getContext());

        // The outline passes false as the last beginPath argument, while the two line sub-paths
        // pass true.
        pathPlaque3.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
        pathPlaque3.moveTo(0, 0);
        pathPlaque3.lineTo(getContext().getSize().getWidth(), 0);
        pathPlaque3.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        pathPlaque3.lineTo(0, getContext().getSize().getHeight());
        pathPlaque3.close();
        pathPlaque3.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        pathPlaque3.moveTo(x2, 0);
        pathPlaque3.lineTo(x2, getContext().getSize().getHeight());
        pathPlaque3.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        pathPlaque3.moveTo(x2, x1);
        pathPlaque3.lineTo(y2, y1);
        pathPlaque3.lineTo(y4, y3);

        pathPlaque3.setTextRect(new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));

        return pathPlaque3;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustLst)
    {
        // In the defaults, adj5 at 112500 is above 100000 and every even-numbered value is
        // negative.
        adjustLst.addAdjustValue("adj1", (double) 18750);
        adjustLst.addAdjustValue("adj2", (double) -8333);
        adjustLst.addAdjustValue("adj3", (double) 18750);
        adjustLst.addAdjustValue("adj4", (double) -16667);
        adjustLst.addAdjustValue("adj5", (double) 112500);
        adjustLst.addAdjustValue("adj6", (double) -46667);
    }
}
