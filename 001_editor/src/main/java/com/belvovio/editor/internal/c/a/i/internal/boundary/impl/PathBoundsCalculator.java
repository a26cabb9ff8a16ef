package com.belvovio.editor.internal.c.a.i.internal.boundary.impl;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathPointSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.binary.AngleConverter;
import com.belvovio.editor.internal.binary.Vector2;
import com.belvovio.editor.internal.c.a.i.internal.boundary.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.PointConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.linq.Linq;

public class PathBoundsCalculator extends BoundsCalculator<CmxPathSpec>
{
    /**
     * Initializes a new instance of the {@link PathBoundsCalculator} class.
     *
     * @param spec The specification describing the CMX entity for which to calculate bounds.
     */
    public PathBoundsCalculator(CmxPathSpec spec)
    {
        super(spec);
    }

    /**
     * Collects the points that bound the object.
     *
     * @param outline  The CMX outline describing how to render
     *                 the line of the object which bounds should be calculated.
     * @param minPoint On entry, the point that represents the minimum X and Y coordinates; on exit,
     *                 this point should have the updated X and Y values if the parameter values were out of bounds.
     * @param maxPoint On entry, the point that represents the maximum X and Y coordinates; on exit,
     *                 this point should have the updated X and Y values if the parameter values were out of bounds.
     * @param hasPoint {@code true} if at least one point has been gathered, {@code false} otherwise.
     */
    @Override
    public void collectPoints(CmxOutline outline, PointF[] minPoint, PointF[] maxPoint, boolean[] hasPoint)
    {
        // Without an outline there is no stroke, so points are not widened.
        float lineWidth = (outline != null) ? outline.getLineWidth() : 0;
        CmxPathPointSpec[] points = spec.getPoints();

        // Each point is widened by half the line width on both axes. hasPoint is set only inside
        // the loop, so a path with no points leaves it false.
        for (CmxPathPointSpec point : points)
        {
            expandMin(minPoint, point.getX(), point.getY(), lineWidth);
            expandMax(maxPoint, point.getX(), point.getY(), lineWidth);

            hasPoint[0] = true;
        }

        // Miter joins and arrowheads depend on the outline, so they are skipped without one.
        if (outline != null)
        {
            // If join type is miter and path jumps - calculate miter longing to move min/max bounds.
            if (outline.getJoinType() == 0)
            {
                // The first and last points are skipped because a join needs a neighbour on both
                // sides.
                for (int i = 1, len = points.length - 1; i < len; i++)
                {
                    CmxPathPointSpec point = points[i];
                    // Closed-path points, and jump types other than 1 or 2, get no miter tip.
                    if (!point.isClosedPath() && (point.getJumpType() == 2 || point.getJumpType() == 1))
                    {
                        addJoinPoints(point, points[i - 1], points[i + 1], outline.getLineWidth(), minPoint, maxPoint);
                    }
                }
            }

            // An arrowhead needs at least two points to find the direction of its segment.
            if (points.length > 1 &&
                (outline.getStartArrowhead() != null || outline.getEndArrowhead() != null))
            {
                if (outline.getStartArrowhead() != null)
                {
                    addArrowhead(outline.getStartArrowhead(), outline.getLineWidth(),
                        points[0], points[1], minPoint, maxPoint);
                }

                if (outline.getEndArrowhead() != null)
                {
                    int len = points.length;
                    // The end arrowhead sits on the last point and points away from the
                    // second-to-last.
                    addArrowhead(outline.getEndArrowhead(), outline.getLineWidth(),
                        points[len - 1], points[len - 2], minPoint, maxPoint);
                }
            }
        }
    }

    private void addJoinPoints(CmxPathPointSpec corner, CmxPathPointSpec pointBefore, CmxPathPointSpec pointAfter, float lineWidth, PointF[] minPoint, PointF[] maxPoint)
    {
        // Both deltas point from the corner out to its neighbours.
        Vector2 beforeDelta = new Vector2(pointBefore.getX() - corner.getX(), pointBefore.getY() - corner.getY());
        Vector2 afterDelta = new Vector2(pointAfter.getX() - corner.getX(), pointAfter.getY() - corner.getY());

        float angle = afterDelta.angleTo(beforeDelta);

        // A NaN angle, as from a zero-length segment, adds nothing.
        if (SingleHelper.isNaN(angle))
        {
            return;
        }

        // Join extends to miter length.
        float miterLength = lineWidth / 2 / (float) MathUtils.sin(angle / 2);
        // Miter length is half the width divided by sin(angle / 2). With width 2 at a 90° corner
        // it is 1 / sin 45° ≈ 1.41. Near a zero angle it becomes infinite and is skipped.
        if (SingleHelper.isInfinity(miterLength) || SingleHelper.isNaN(miterLength))
        {
            return;
        }

        // Turning beforeDelta by half the angle gives the bisector, scaled to the miter length.
        // Width 0 is used below because the miter length already includes the stroke.
        Vector2 miter = beforeDelta.rotate(angle / 2, miterLength).negate();
        float x = corner.getX() + miter.x;
        float y = corner.getY() + miter.y;
        expandMin(minPoint, x, y, 0);
        expandMax(maxPoint, x, y, 0);
    }

    private void addArrowhead(CmxPathSpec arrowhead, float lineWidth, CmxPathPointSpec tip,
        CmxPathPointSpec pointBefore, PointF[] minPoint, PointF[] maxPoint)
    {
        // The angle is the direction of the segment running into the tip.
        float angle = (float) MathUtils.atan2(tip.getY() - pointBefore.getY(), tip.getX() - pointBefore.getX());
        Matrix rotation = new Matrix();
        // The arrowhead shape is scaled by twice the line width with Y mirrored, turned to the
        // segment angle and moved to the tip. A line width of 3 gives a scale of 6.
        rotation.scale(lineWidth * 2, -lineWidth * 2, 1);
        rotation.rotate((float) AngleConverter.radiansToDegrees(angle), 1);
        rotation.translate(tip.getX(), tip.getY(), 1);
        PointF[] arrowheadPoints = (PointF[]) Linq.fromStruct(PointF.class, ArrayHelper2.asEnumerable(arrowhead.getPoints()))
            .select(new Func1<CmxPathPointSpec, PointF>()
            {
                @Override
                public PointF invoke(CmxPathPointSpec pointSpecStruct)
                {
                    return PointConverter.toPointF(pointSpecStruct);
                }
            }).toArray();

        rotation.transformPoints(arrowheadPoints);

        for (PointF point : arrowheadPoints)
        {
            // Width 0 is used because the arrowhead is already scaled by the line width.
            this.expandMin(minPoint, point.getX(), point.getY(), 0);
            this.expandMax(maxPoint, point.getX(), point.getY(), 0);
        }
    }
}
