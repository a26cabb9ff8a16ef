/*
 * Builds a rounded rectangle outline as a PathFigure of lines and cubic Bezier curves. Each public
 * method picks one of four proportion tables for buildPath, which turns every table row into
 * absolute points from the rectangle and two offset points, then emits a move, curve, line and
 * curve in that order. The constructor fills the tables.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class ArcPathBuilder {
    private static final int SEG_MOVE = 0;
    private static final int SEG_LINE = 1;
    private static final int SEG_CURVE = 3;

    /**
     * Evaluates to 0.5 - (2/3)(0.4142) ≈ 0.2239 and serves as the offset fraction for Bezier
     * control points in the tables.
     */
    private static double controlFactor = 0.5d - ((2.0d / 3.0d) * (MathUtil.sqrt(2.0d) - 1.0d));

    /**
     * One segment kind per table row, so each table needs four rows in this order; a longer table
     * would index past this array.
     */
    private int[] segmentTypes = new int[]{SEG_MOVE, SEG_CURVE, SEG_LINE, SEG_CURVE};
    private static double[][] startCurves;
    private static double[][] topRightCurves;
    private static double[][] bottomRightCurves;
    private static double[][] bottomLeftCurves;

    /**
     * A row holds groups of four values (width fraction, x-offset factor, height fraction,
     * y-offset factor), one group per point: four values give one point, twelve give two control
     * points and an end point. These static tables are refilled by every constructor call.
     */
    public ArcPathBuilder() {
        startCurves = new double[4][];
        startCurves[0] = new double[]{0, 0, 0, 0.5};
        startCurves[1] = new double[]{0, 0, 0, controlFactor, 0, controlFactor, 0, 0, 0, 0.5d, 0, 0};
        startCurves[2] = new double[]{1, -0.5d, 0, 0};
        startCurves[3] = new double[]{1, -controlFactor, 0, 0,
                1, 0, 0, controlFactor,
                1, 0, 0, 0.5d};

        topRightCurves = new double[4][];
        topRightCurves[0] = new double[]{1, -0.5d, 0, 0};
        topRightCurves[1] = new double[]{1, -controlFactor, 0, 0,
                1, 0, 0, controlFactor,
                1, 0, 0, 0.5d};
        topRightCurves[2] = new double[]{1, 0, 1, -0.5d};
        topRightCurves[3] = new double[]{1, 0, 1, -controlFactor,
                1, -controlFactor, 1, 0,
                1, -0.5d, 1, 0};

        bottomRightCurves = new double[4][];
        bottomRightCurves[0] = new double[]{1, 0, 1, -0.5d};
        bottomRightCurves[1] = new double[]{1, 0, 1, -controlFactor,
                1, -controlFactor, 1, 0,
                1, -0.5d, 1, 0};
        bottomRightCurves[2] = new double[]{0, 0.5d, 1, 0};
        bottomRightCurves[3] = new double[]{0, controlFactor, 1, 0,
                0, 0, 1, -controlFactor,
                0, 0, 1, -0.5d};

        bottomLeftCurves = new double[4][];
        bottomLeftCurves[0] = new double[]{0, 0.5d, 1, 0};
        bottomLeftCurves[1] = new double[]{0, controlFactor, 1, 0,
                0, 0, 1, -controlFactor,
                0, 0, 1, -0.5d};
        bottomLeftCurves[2] = new double[]{0, 0, 0, 0.5d};
        bottomLeftCurves[3] = new double[]{0, 0, 0, controlFactor,
                0, controlFactor, 0, 0,
                0, 0.5d, 0, 0};
    }

    /**
     * With rect (0, 0, 100, 50), start (20, 10) and end (30, 15) this yields a move to (0, 5), a
     * curve to (10, 0), a line to (85, 0) and a curve to (100, 7.5), running from the left edge
     * along the top to the right edge.
     */
    public PathFigure buildTopLeft(Rectangle2 rect, PointF2 start, PointF2 end) {
        return buildPath(startCurves, rect.copy(), start.copy(), end.copy());
    }

    public PathFigure buildTopRight(Rectangle2 rect, PointF2 start, PointF2 end) {
        return buildPath(topRightCurves, rect.copy(), start.copy(), end.copy());
    }

    public PathFigure buildBottomRight(Rectangle2 rect, PointF2 start, PointF2 end) {
        return buildPath(bottomRightCurves, rect.copy(), start.copy(), end.copy());
    }

    public PathFigure buildBottomLeft(Rectangle2 rect, PointF2 start, PointF2 end) {
        return buildPath(bottomLeftCurves, rect.copy(), start.copy(), end.copy());
    }

    private PathFigure buildPath(double[][] arcProportions, Rectangle2 boundingBox, PointF2 startAngle, PointF2 endAngle) {
        float[] arPoints;
        PointF2 currPt = PointF2.getEmpty();
        int indexer;
        PathFigure path = new PathFigure();
        int index = 0;

        // The bound is inclusive, but the check below exits at i == length before any row is read.
        for (int i = 0; i <= arcProportions.length; i++) {
            arPoints = new float[6];
            if (i == arcProportions.length)
                break;
            indexer = 0;
            double[] typePoints = arcProportions[i];

            // Corner offsets along x and y for the current segment
            float xRatio = MathUtil.min(boundingBox.getWidth(), i <= 1 ? startAngle.getX() : endAngle.getX());
            float yRatio = MathUtil.min(boundingBox.getHeight(), i <= 1 ? startAngle.getY() : endAngle.getY());
            // Rows 0 and 1 use the start offsets and rows 2 and 3 the end offsets; a group {a, b,
            // c, d} gives X + a*W + b*xRatio and Y + c*H + d*yRatio.
            for (int j = 0; j < typePoints.length; j += 4) {
                arPoints[indexer++] = TypeHelper.round(boundingBox.getX() +
                        typePoints[j + 0] * boundingBox.getWidth() + typePoints[j + 1] * xRatio, 14);
                arPoints[indexer++] = TypeHelper.round(boundingBox.getY() +
                        typePoints[j + 2] * boundingBox.getHeight() + typePoints[j + 3] * yRatio, 14);
            }

            // Lines and curves start at currPt, which stays empty until the move row sets it, and
            // each one then moves currPt to its end so the next segment joins on.
            switch (segmentTypes[i]) {
                case SEG_MOVE:
                    currPt = new PointF2(arPoints[0], arPoints[1]);
                    break;
                case SEG_LINE:
                    PointF2 linePnt = new PointF2(arPoints[0], arPoints[1]);
                    path.addLine(currPt.copy(), linePnt.copy());
                    linePnt.copyTo(currPt);
                    break;
                case SEG_CURVE:
                    PointF2 pointTo = new PointF2(arPoints[4], arPoints[5]);
                    BezierSegment3 curbePath = new BezierSegment3(currPt.copy(), new PointF2(arPoints[0], arPoints[1]),
                            new PointF2(arPoints[2], arPoints[3]), pointTo.copy());
                    pointTo.copyTo(currPt);
                    path.addSegment(curbePath);
                    index++;
                    break;
                default:
                    break;
            }
        }

        return path;
    }
}
