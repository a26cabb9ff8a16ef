/*
 * Base for objects that compute a bounding rectangle for a stored specification. getBoundsWith
 * seeds extreme min and max points and passes them to the subclass's computeBounds through
 * one-element arrays. It then turns the result into a rectangle, or into an empty one. clampToMin
 * and clampToMax are helpers a subclass can use to move those points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;

public abstract class BoundaryIdentifierBase<TSpec> implements BoundaryIdentifier
{
    protected final TSpec spec;

    protected BoundaryIdentifierBase(TSpec specification)
    {
        this.spec = specification;
    }

    @Override
    public final RectangleF2 getBounds()
    {
        return this.getBoundsWith(null);
    }

    @Override
    public final RectangleF2 getBoundsWith(CdrObjectData parentData)
    {
        // min starts at the largest float and max at the most negative one, so any real coordinate
        // lies below min and above max.
        PointF2 min = new PointF2();
        min.setX(Float.MAX_VALUE);
        min.setY(Float.MAX_VALUE);

        PointF2 max = new PointF2();
        max.setX(-Float.MAX_VALUE);
        max.setY(-Float.MAX_VALUE);

        // Wrapped in one-element arrays so that computeBounds can change or replace the points and
        // can report whether it found anything.
        PointF2 [] minRef = new PointF2 [] { min };
        PointF2 [] maxRef = new PointF2 [] { max };
        boolean [] isCalculatedRef = new boolean [] { false };

        this.computeBounds(parentData, minRef, maxRef, isCalculatedRef);

        // The array slots are read back because the subclass may have put new point objects in
        // them.
        minRef[0].CloneTo(min);
        maxRef[0].CloneTo(max);

        // Without the flag, the seeded extremes would give an inverted rectangle, so an empty one
        // is returned instead.
        if (!isCalculatedRef[0]) return RectangleF2.getEmpty();

        RectangleF2 result = new RectangleF2();
        result.setLeft(min.getX());
        result.setTop(min.getY());
        result.setRight(max.getX());
        result.setBottom(max.getY());
        // A zero or negative width or height also gives empty, for example bounds that collapsed
        // to a single point or a flat line.
        if (result.getWidth() <= 0 || result.getHeight() <= 0 ) return RectangleF2.getEmpty();

        return result;
    }

    public static final float HALF = 0.5f;

    @Override
    public abstract void computeBounds(
            CdrObjectData parentData,
            PointF2 [] min,
            PointF2 [] max,
            boolean [] isCalculated
    );

    /**
     * Raises min to each coordinate plus half the offset when min is smaller, and never lowers it.
     * Example: min.x 0, x 10, offset 4 gives half 2; 0 < 12, so min.x becomes 12.
     */
    protected final void clampToMin(PointF2 [] min, float x, float y, float offset)
    {
        float halfOffset = offset * HALF;
        if (min[0].getX() < x + halfOffset)
        {
            min[0].setX(x + halfOffset);
        }

        if (min[0].getY() < y + halfOffset)
        {
            min[0].setY(y + halfOffset);
        }
    }

    /**
     * Mirror of clampToMin: lowers max to each coordinate minus half the offset when max is
     * larger, and never raises it. Example: max.y 100, y 50, offset 4 gives 48.
     */
    protected final void clampToMax(PointF2 [] max, float x, float y, float offset)
    {
        float halfOffset = offset * HALF;
        if (max[0].getX() > x - halfOffset)
        {
            max[0].setX(x - halfOffset);
        }

        if (max[0].getY() > y - halfOffset)
        {
            max[0].setY(y - halfOffset);
        }
    }
}
