package com.belvovio.editor.internal.c.a.i.internal.boundary;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;

/**
 * Base for the per-spec calculators. Subclasses only feed points into a running minimum and
 * maximum; getBounds turns the result into a rectangle.
 */
public abstract class BoundsCalculator<TSpec> implements BoundsProvider
{
    /**
     * The value of 0.5.
     */
    public static final float HALF = 0.5f;

    /**
     * Entity specification.
     */
    protected final TSpec spec;

    /**
     * Initializes a new instance of the {@link BoundsCalculator} class.
     *
     * @param spec The specification describing the CMX entity for which to calculate bounds.
     */
    protected BoundsCalculator(TSpec spec)
    {
        this.spec = spec;
    }

    /**
     * Returns the bounding rectangle of the object.
     */
    @Override
    public final RectangleF getBounds()
    {
        return getBounds(null);
    }

    /**
     * Returns the bounding rectangle of the object.
     *
     * @param outline Outline for the object which bounds should be calculated.
     * @return A {@link RectangleF} structure that represents the bounding rectangle of the object.
     */
    @Override
    public final RectangleF getBounds(CmxOutline outline)
    {
        // The minimum starts at +MAX and the maximum at -MAX, so the first point passed through
        // expandMin/expandMax always replaces both.
        PointF minPoint = new PointF();
        minPoint.setX(Float.MAX_VALUE);
        minPoint.setY(Float.MAX_VALUE);
        PointF maxPoint = new PointF();
        maxPoint.setX(-Float.MAX_VALUE);
        maxPoint.setY(-Float.MAX_VALUE);
        // One-element arrays act as by-reference parameters. collectPoints, including nested
        // calculators on a page, can then update the points and set the flag.
        PointF[] minPoints = {minPoint};
        PointF[] maxPoints = {maxPoint};
        boolean[] hasPoints = {false};

        collectPoints(outline, minPoints, maxPoints, hasPoints);

        // Copied back in case collectPoints replaced an array element instead of changing the
        // point in place.
        minPoints[0].CloneTo(minPoint);
        maxPoints[0].CloneTo(maxPoint);

        // If no point was gathered, the start values are untouched. Using them would give a huge
        // inverted rectangle.
        if (!hasPoints[0])
        {
            return RectangleF.getEmpty();
        }

        RectangleF rectangle = new RectangleF();
        rectangle.setLeft(minPoint.getX());
        rectangle.setTop(minPoint.getY());
        rectangle.setRight(maxPoint.getX());
        rectangle.setBottom(maxPoint.getY());

        // A zero width or height gives an empty rectangle, not a degenerate one. An example is a
        // single point with line width 0.
        if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0)
        {
            return RectangleF.getEmpty();
        }

        return rectangle;
    }

    /**
     * Collects the points that bound the object.
     *
     * @param outline  Outline for the object which bounds should be calculated.
     * @param minPoint On entry, the point that represents the minimum X and Y coordinates; on exit,
     *                 this point should have the updated X and Y values if the parameter values were out of bounds.
     * @param maxPoint On entry, the point that represents the maximum X and Y coordinates; on exit,
     *                 this point should have the updated X and Y values if the parameter values were out of bounds.
     * @param hasPoint {@code true} if at least one point has been gathered, {@code false} otherwise.
     */
    @Override
    public abstract void collectPoints(CmxOutline outline, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint);

    /**
     * Expands a maximal point if appropriate line width is specified.
     *
     * @param max       The point that represents the maximum X and Y coordinates; this point will be updated.
     * @param x         An X coordinate.
     * @param y         An Y coordinate.
     * @param lineWidth Width of the line.
     */
    protected final void expandMax(PointF[] max, float x, float y, float lineWidth)
    {
        // The stroke reaches half its width past the point: x 10 with line width 2 moves the
        // maximum X to 11.
        final float halfWidth = lineWidth * HALF;

        if (max[0].getX() < x + halfWidth)
        {
            max[0].setX(x + halfWidth);
        }

        if (max[0].getY() < y + halfWidth)
        {
            max[0].setY(y + halfWidth);
        }
    }

    /**
     * Expands a minimal point if appropriate line width is specified.
     *
     * @param min       The point that represents the minimum X and Y coordinates; this point will be updated.
     * @param x         An X coordinate.
     * @param y         An Y coordinate.
     * @param lineWidth Width of the line.
     */
    protected final void expandMin(PointF[] min, float x, float y, float lineWidth)
    {
        // Mirrors expandMax: x 10 with line width 2 moves the minimum X to 9.
        final float halfWidth = lineWidth * HALF;

        if (min[0].getX() > x - halfWidth)
        {
            min[0].setX(x - halfWidth);
        }

        if (min[0].getY() > y - halfWidth)
        {
            min[0].setY(y - halfWidth);
        }
    }
}
