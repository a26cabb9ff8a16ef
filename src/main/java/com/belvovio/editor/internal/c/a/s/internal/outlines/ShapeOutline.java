package com.belvovio.editor.internal.c.a.s.internal.outlines;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.hittest.BlendedTriangle;
import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;
import com.belvovio.editor.internal.c.a.s.internal.hittest.TriangleHitTest;

/**
 For shapes that define an interior that can be painted,
 this class describes the outline of that shape in a way that allows for
 efficient hit-testing.
 */
abstract class ShapeOutline
        implements HitTestable
{

    /**
     The segments of the interior described by the shape as a set of small triangles,
     suitable for efficient hit-testing.
     */
    protected java.util.List<PixelHitTest> segments;
    /**
     A value indicating whether the interior filled.
     */
    private boolean isFilled;
    /**
     A value indicating whether the outline is stroked.
     */
    private boolean isStroked;
    /**
     The center of the shape.
     */
    private PointF2 center;

    /**
     Set up the shape outline.

     @param data The <see cref="PathData"/> describing the outline of the shape.
     @param centerPoint The center point of the shape.
     @param apex A point on the exterior of the shape.
     @param filled A value indicating whether the interior filled.
     @param stroked A value indicating whether the interior is stroked.
     @param colors The colors for each point of the path.
     */
    @Override
    public void setup(PathData data, PointF2 centerPoint, PointF2 apex, boolean filled, boolean stroked, Color2[] colors)
    {
        // Fields must be assigned before building, because buildSegments reads isStroked, isFilled
        // and center; reversing the order would build from stale or null values.
        this.isFilled = filled;
        this.isStroked = stroked;
        this.center = centerPoint;
        this.segments = buildSegments(apex, data, colors);
    }

    /**
     Called when a new segment of the shape is created.

     @param segment The newly created segment.
     @param center The center point of the shape.
     @param point0 An outline point of the shape.
     @param point1 Another outline point of the shape.
     */
    protected void onSegmentCreated(PixelHitTest segment, PointF2 center, PointF2 point0, PointF2 point1)
    {
    }

    /**
     Builds the segments of the interior and reports each one to <see cref="onSegmentCreated"/>.

     @param apex A point on the exterior of the shape.
     @param data The <see cref="PathData"/> describing the outline of the shape.
     @param colors The colors for each point of the path.
     @return The segments of the interior as <see cref="PixelHitTest"/>s.
     */
    private java.util.List<PixelHitTest> buildSegments(PointF2 apex, PathData data, Color2[] colors)
    {
        final FloatPoint[] pathPoints = data.getPoints();
        final PointF2[] points = new PointF2[pathPoints.length];
        for (int k = 0; k < pathPoints.length; k++)
        {
            points[k] = new PointF2(pathPoints[k].getX(), pathPoints[k].getY());
        }
        // Stroked-but-unfilled outlines get BlendedTriangle segments toward the apex and colors is
        // never read; every other combination interpolates the per-point colors.
        final boolean blendInterior = isStroked && !isFilled;
        final java.util.List<PixelHitTest> result = new java.util.ArrayList<PixelHitTest>();

        for (int i = 0; i < points.length; i++)
        {
            // Wraps the last point back to the first to close the outline, e.g. 4 points give the
            // pairs (0,1), (1,2), (2,3), (3,0). An empty path yields an empty list; a single point
            // pairs with itself.
            final int j = (i < points.length - 1) ? i + 1 : 0;
            final PointF2 point0 = points[i];
            final PointF2 point1 = points[j];

            // A triangle whose PointMath.area is at most 0.25 gets no segment and no callback, so
            // repeated or collinear points are dropped.
            if (PointMath.area(center, point0, point1) <= 0.25)
            {
                continue;
            }

            PixelHitTest result1 = null;
            if (blendInterior)
            {
                result1 = new BlendedTriangle(center, point0, point1, apex);
            }
            else
            {
                // colors must have an entry for every path point, since both indices i and j are
                // read.
                result1 = new TriangleHitTest(center, point0, point1, colors[i], colors[j]);
            }

            PixelHitTest segment = result1;
            result.add(segment);

            // Runs after the add, once per kept segment, so subclasses can keep lists
            // index-aligned with the result. this.segments is not reassigned until buildSegments
            // returns.
            onSegmentCreated(segment, center, point0, point1);
        }

        return result;
    }
}
