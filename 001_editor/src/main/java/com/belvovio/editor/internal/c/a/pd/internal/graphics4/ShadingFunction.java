/*
 * Produces the PostScript body for a gradient shaped by polygon points drawn from a pattern group.
 * The constructor stores the group, wraps the stops in a GradientFunction and copies the start
 * point before calling normalizePoints, which reads all three. normalizePoints gathers the points,
 * maps them and the start point into the unit square of their bounds, and chains one
 * AffineTransform per polygon edge around a shared SegmentFactory. toPostScript returns the
 * chain's code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ShadingFunction implements PostScriptObject
{
    private ApsGroup shadingSource;
    private PostScriptObject outerFunction;
    private PostScriptObject innerFunction;
    private PointF2[] samplePoints;
    private PointF2 startPoint;

    public ShadingFunction(GradientStop[] stops, ApsGroup apsGroup, PointF2 startPoint)
    {
        this.startPoint = new PointF2();

        shadingSource = apsGroup;
        innerFunction = new GradientFunction(stops);
        startPoint.copyTo(this.startPoint);
        normalizePoints();
    }

    /**
     * Returns the axis-aligned box of the points from a min/max scan, and a default Rectangle2 for
     * null or empty input. Points (1,2) and (3,6) give x 1, y 2, width 2 and height 4.
     */
    private static Rectangle2 boundsOf(PointF2[] points)
    {
        if (null == points || 0 == points.length)
            return new Rectangle2();

        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        for (int i = 0; i < points.length; ++i)
        {
            if (minX > points[i].getX())
                minX = points[i].getX();
            if (minY > points[i].getY())
                minY = points[i].getY();
            if (maxX < points[i].getX())
                maxX = points[i].getX();
            if (maxY < points[i].getY())
                maxY = points[i].getY();
        }

        return new Rectangle2(minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * AffineTransform wants axis vectors, so both axis end points are made relative to the origin.
     * Origin (0, 0.5) and end point (0.5, 0.5) give the vector (0.5, 0).
     */
    private static AffineTransform createTransform(PostScriptObject fn, PointF2 origin, PointF2 xAxis, PointF2 yAxis)
    {
        return new AffineTransform(
            fn,
            origin.copy(),
	        new PointF2(xAxis.getX() - origin.getX(), xAxis.getY() - origin.getY()),
	        new PointF2(yAxis.getX() - origin.getX(), yAxis.getY() - origin.getY()));
    }

    /**
     * Rewrites the given points in place and returns the same array. A zero width or height
     * divides by zero and yields infinite or NaN coordinates.
     */
    private static PointF2[] normalize(PointF2[] sourcePoints, double x, double y, double width, double height)
    {
        for (int i = 0; i < sourcePoints.length; ++i)
        {
            sourcePoints[i].setX(((float) ((sourcePoints[i].getX() - x) / width)));
            sourcePoints[i].setY(((float) ((sourcePoints[i].getY() - y) / height)));
        }

        return sourcePoints;
    }

    @Override
    public String toPostScript()
    {
        return outerFunction.toPostScript();
    }

    // Scales the sample points and the start point into the unit square of their bounds.
    private void normalizePoints()
    {
        PointF2 normalizedStartPoint = startPoint.copy();
        PointF2[] patternCoordinates = collectSamplePoints();
        Rectangle2 bounds = boundsOf(patternCoordinates).copy().copy();

        samplePoints = normalize(patternCoordinates, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());

        // With bounds at (10, 20) sized 100 by 50, a start point of (60, 45) becomes (0.5, 0.5).
        normalizedStartPoint.setX((normalizedStartPoint.getX() - bounds.getX()) / bounds.getWidth());
        normalizedStartPoint.setY((normalizedStartPoint.getY() - bounds.getY()) / bounds.getHeight());

        PostScriptObject[] inhibitors = buildFunctions(samplePoints, normalizedStartPoint.copy());
        outerFunction = new ChainedFunction(inhibitors);
    }

    // Builds one transform per polygon edge, the closing edge included.
    private PostScriptObject[] buildFunctions(PointF2[] patternCoordinates, PointF2 gradientStart)
    {
        PointF2 start = new PointF2();
        PointF2 end = new PointF2();

        patternCoordinates[0].copyTo(start);

        // For n points the array has n slots: the loop fills the first n - 1 edges and the last
        // slot takes the closing edge.
        PostScriptObject[] transforms = new PostScriptObject[patternCoordinates.length];
        SegmentFactory secondaryInhibitorBuilder = new SegmentFactory(innerFunction);

        for (int i = 1; i < patternCoordinates.length; ++i)
        {
            patternCoordinates[i].copyTo(end);
            // Each edge's frame puts its origin at the edge start, its x axis toward the gradient
            // start and its y axis toward the edge end. The inner code therefore gets the position
            // along the start direction first and along the edge second.
            transforms[i - 1] = createTransform(secondaryInhibitorBuilder, start.copy(), gradientStart.copy(), end.copy());
            end.copyTo(start);
        }

        patternCoordinates[patternCoordinates.length - 1].copyTo(start);
        patternCoordinates[0].copyTo(end);
        // The closing edge has its origin at the first point and its y axis toward the last point,
        // so it runs opposite to the loop's edges.
        transforms[transforms.length - 1] = createTransform(secondaryInhibitorBuilder, end.copy(), gradientStart.copy(), start.copy());

        return transforms;
    }

    /**
     * Only paths that are direct children of frames that are themselves direct children of the
     * group are counted. Their points are concatenated in child order, which becomes the polygon's
     * vertex order.
     */
    private PointF2[] collectSamplePoints()
    {
        GenericList<PointF2> rasterEdges = new GenericList<PointF2>();

        for (int i = 0; i < shadingSource.getChildCount(); ++i)
        {
            ApsFrame tiling = TypeHelper.castOrNull(shadingSource.getChild(i), ApsFrame.class);
            if (null != tiling)
            {
                for (int j = 0; j < tiling.getChildCount(); ++j)
                {
                    ApsPath bezierPath = TypeHelper.castOrNull(tiling.getChild(j), ApsPath.class);
                    if (null != bezierPath)
                    {
                        rasterEdges.addRange(bezierPath.getPoints());
                    }
                }
            }
        }
        return rasterEdges.toArray(new PointF2[rasterEdges.size()]);
    }
}
