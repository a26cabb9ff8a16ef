/*
 * Builds a closed loop from four chained arcs, two lines through the centre, and a text rectangle
 * placed with the cosine and sine of a fixed angle. Because it has no adjust values, the geometry
 * depends only on the context size.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public class Donut2 extends ShapeGeometry
{
    /**
     * Fixed angle passed to scaledCos and scaledSin; it is half of the 5400000 sweep that each arc
     * below uses.
     */
    private final static double _shapeDepth = 2700000.0d;

    public Donut2(ShapeContext context)
    {
        super(context);
    }

    @Override
    public GeometryPath buildPath()
    {
        // x1 and y1 are the half-size projections at that angle. x2/x3 and y2/y3 then place them
        // on either side of the centre to give the text rectangle's left, right, top and bottom.
        double x1 = scaledCos(getContext().getSize().getWidth() / 2, _shapeDepth);
        double y1 = scaledSin(getContext().getSize().getHeight() / 2, _shapeDepth);
        double x2 = offset((double) getContext().getSize().getWidth() / 2, 0, x1);
        double x3 = offset((double) getContext().getSize().getWidth() / 2, x1, 0);
        double y2 = offset(getContext().getSize().getHeight() / 2, 0, y1);
        double y3 = offset(getContext().getSize().getHeight() / 2, y1, 0);

        // Create path for donut2 and fill it with sub-paths
        GeometryPath pathDonut2 = new GeometryPath(getContext());

        pathDonut2.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false,
            false);
        pathDonut2.moveTo(0, getContext().getSize().getHeight() / 2);
        // The start angles go 10800000, 16200000, 0, 5400000. Each one is the previous start plus
        // the 5400000 sweep, wrapping at 21600000, so the four arcs chain from the left-middle
        // start point back to it.
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 10800000.0f, 5400000.0f);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 16200000.0f, 5400000.0f);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 0.0f, 5400000.0f);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 5400000.0f, 5400000.0f);
        pathDonut2.close();
        // The second sub-path holds two separate strokes, a vertical and a horizontal line through
        // the centre, and it has no close.
        pathDonut2.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        pathDonut2.moveTo(getContext().getSize().getWidth() / 2, 0);
        pathDonut2.lineTo(getContext().getSize().getWidth() / 2, getContext().getSize().getHeight());
        pathDonut2.moveTo(0, getContext().getSize().getHeight() / 2);
        pathDonut2.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight() / 2);

        // The third sub-path repeats the four outline arcs with the same beginPath settings as the
        // centre lines.
        pathDonut2.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        pathDonut2.moveTo(0, getContext().getSize().getHeight() / 2);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 10800000.0f, 5400000.0f);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 16200000.0f, 5400000.0f);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 0.0f, 5400000.0f);
        pathDonut2.arcTo(getContext().getSize().getHeight() / 2, getContext().getSize().getWidth() / 2, 5400000.0f, 5400000.0f);
        pathDonut2.close();

        pathDonut2.setTextRect(new Rectangle2(x2, y2, x3, y3));

        return pathDonut2;
    }

    @Override
    protected void initDefaults(AdjustValueWriter adjustLst)
    {
        /*No adjustments*/
    }
}
