/*
 * Trims the start of a path so that a cap of one of four fixed kinds can be drawn there, by
 * removing the part within a cap-dependent distance of the subpath start. SegmentProcessor.solve
 * passes each path item to a handler here. Segments that end closer than that distance are dropped
 * and only update the direction stored in endPoint. The first segment that reaches the distance is
 * split near the point at that distance, and its remainder is written to the output path. The
 * handler then sets finished, so solve copies every later item unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveSubdivider;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.path.PathItem;
import com.belvovio.editor.internal.geometry3.PenState;

/**
 * Interpolates based on segments of a circle.
 */
public class ArcSegmentProcessor extends SegmentProcessor<PathState> {

    /**
     * Cap code from the constructor; codes other than 17 to 20 give a length and offset of 0.
     */
    private int segmentType;

    /**
     * Initializes a new instance of this class.
     *
     * @param owner The owning object.
     * @param startCap The line cap.
     */
    public ArcSegmentProcessor(PenState owner, int startCap) {
        super(owner);
        segmentType = startCap;
    }

    /**
     * Computes the segment length.
     *
     * @return The segment length.
     */
    protected float computeLength() {
        // Length scales with the brush width from metrics: for width 10, code 17 gives 7.25, codes
        // 18 and 19 give 10, and code 20 gives about 17.32.
        switch (segmentType) {
            case 17:
                return 0.725f * metrics.getWidth();
            case 18:
                return metrics.getWidth();
            case 19:
                return metrics.getWidth();
            case 20:
                return (float) Math.sqrt(3) * metrics.getWidth();
        }
        return 0;
    }

    /**
     * Computes the curve offset.
     *
     * @return A value in pixels.
     */
    protected float computeOffset() {
        // Only code 20 is offset, by half its length: for width 10 that is about 8.66, below its
        // 17.32 tolerance, so the offset test alone never forces the cut branch for a positive
        // width.
        switch (segmentType) {
            case 17:
            case 18:
            case 19:
                return 0;
            case 20:
                return computeLength() / 2;
        }
        return 0;
    }

    /**
     * Creates a new context for processors.
     *
     * @return The initialized context.
     */
    @Override
    protected PathState createContext() {
        PathState state = new PathState();
        // The cut distance is fixed once per run, so every segment is measured against the same
        // distance from the subpath start.
        state.tolerance = computeLength();
        return state;
    }

    /**
     * Adds a quad-bezier.
     *
     * @param context The processor context.
     */
    @Override
    protected void addQuad(PathState context) {
        // Only the first point of the item is read, so the segment is handled as a straight line
        // from the current point to that point.
        float nextX = context.points[0];
        float nextY = context.points[1];
        float currentX = context.currentX;
        float currentY = context.currentY;

        // The distance is measured from the subpath start, not from the current point, so short
        // segments are consumed until one ends far enough away. Example: with start (0,0) and
        // tolerance 10, an item ending at (4,0) is dropped and a following item ending at (12,0)
        // is cut.
        double initialD = PointMath.distance(context.startX, context.startY, nextX, nextY);
        float offset = computeOffset();

        // short path?
        if (initialD < context.tolerance && Math.abs(offset) < context.tolerance) {

            // not interested
            float[] point = utils.lineDirection(context.startX, context.startY, 
                    nextX, nextY);
            // Nothing is appended in this branch, so the segment is left out of the output;
            // endPoint keeps the direction from the start to this segment's end in case no later
            // segment is cut.
            context.endPoint = new PointF2(point[0], point[1]);
        } else {

            // compute arc point
            PointF2 start = new PointF2(context.startX, context.startY);
            // When findArcPoint gets two candidate points, it keeps the one nearer the segment
            // end.
            PointF2 arc = findArcPoint(
                    context.tolerance, context.startX, context.startY,
                    currentX, currentY, nextX, nextY);
            PointF2 mid = start;
            // Only code 20 has a non-zero offset; for the other codes, the emitted start is the
            // subpath start itself.
            if (offset != 0) {
                mid = PointMath.offsetPoint(
                        new Line2(start, arc), start, arc, offset);
            }

            // output
            if (context.startX == currentX && context.startY == currentY) {
                context.outputPath.append(PathItem.moveTo(mid.getX(), mid.getY()));
                context.outputPath.append(PathItem.lineTo(nextX, nextY));
            } else {
                context.outputPath.append(PathItem.moveTo(mid.getX(), mid.getY()));
                context.outputPath.append(PathItem.lineTo(arc.getX(), arc.getY()));
                context.outputPath.append(PathItem.lineTo(nextX, nextY));
            }
            float[] point = utils.lineDirection(context.startX, context.startY, 
                    arc.getX(), arc.getY());
            context.endPoint = new PointF2(point[0], point[1]);
            // Setting finished makes solve append all remaining items as they are, so at most one
            // cut happens per run.
            context.finished = true;
        }
        // The current point moves to the segment end in both branches.
        setCurrent(context, nextX, nextY);
    }

    /**
     * Adds a cubic-bezier.
     *
     * @param context The processor context.
     */
    @Override
    protected void addCubic(PathState context) {
        // The first pair acts as a control point and the second as the end of a three-point curve
        // that starts at the current point.
        float nextX1 = context.points[0];
        float nextY1 = context.points[1];
        float nextX2 = context.points[2];
        float nextY2 = context.points[3];

        double initialD = PointMath.distance(context.startX, context.startY, nextX2, nextY2);
        float offset = computeOffset();

        // short path?
        if (initialD < context.tolerance && Math.abs(offset) < context.tolerance) {

            // not interested
			float[] point = utils.lineDirection(context.startX, context.startY, 
                    nextX2, nextY2);
            context.endPoint = new PointF2(point[0], point[1]);
        } else {

            // compute point on path
            float t = solveParameter(
                    context.tolerance, context.startX, context.startY,
                    context.currentX, context.currentY,
                    nextX1, nextY1, nextX2, nextY2);
            // The bisection in solveParameter stops once the parameter range is under 0.01 wide or
            // the distance is within 0.01 of tolerance.
            PointF2 on = PointMath.quadPoint(
                    t, context.currentX, context.currentY, 
                    nextX1, nextY1, nextX2, nextY2);

            // compute arc point
            PointF2 start = new PointF2(context.startX, context.startY);
            PointF2 mid = start;
            if (offset != 0) {
                mid = PointMath.offsetPoint(
                        new Line2(start, on), start, on, offset);
            }

            // output
            context.outputPath.append(PathItem.moveTo(mid.getX(), mid.getY()));
            context.outputPath.append(PathItem.lineTo(on.getX(), on.getY()));
            // Entries 2 to 5 of tmp2 become the control and end point of the emitted quadTo, and
            // that end value also becomes the new current point.
            float[] tmp1 = new float[8], tmp2 = new float[8];
			CurveSubdivider.subdivide(t,
                    new float[]{context.currentX, context.currentY, 
                        nextX1, nextY1, nextX2, nextY2},
                    0, tmp1, 0, tmp2, 0);
            nextX1 = tmp2[2];
            nextY1 = tmp2[3];
            nextX2 = tmp2[4];
            nextY2 = tmp2[5];
            context.outputPath.append(PathItem.quadTo(nextX1, nextY1, 
                    nextX2, nextY2));
            float[] p = utils.lineDirection(context.startX, context.startY, 
                    on.getX(), on.getY());
            context.endPoint = new PointF2(p[0], p[1]);
            context.finished = true;
        }

        // next point
        setCurrent(context, nextX2, nextY2);
    }

    /**
     * Adds an ellipse arc.
     *
     * @param context The processor context.
     */
    @Override
    protected void addArc(PathState context) {
        // Two control points and an end point of a four-point curve that starts at the current
        // point.
        float nextX1 = context.points[0];
        float nextY1 = context.points[1];
        float nextX2 = context.points[2];
        float nextY2 = context.points[3];
        float nextX3 = context.points[4];
        float nextY3 = context.points[5];

        double initialD =PointMath.distance(context.startX, context.startY, nextX3, nextY3);
        float offset = computeOffset();

        // short path?
        if (initialD < context.tolerance && Math.abs(offset) < context.tolerance) {

            // not interested
			float[] point = utils.lineDirection(context.startX, context.startY, 
                    nextX3, nextY3);
            context.endPoint = new PointF2(point[0], point[1]);
        } else {

            // compute points on path
            float t = solveParameterCubic(
                    context.tolerance, context.startX, context.startY,
                    context.currentX, context.currentY,
                    nextX1, nextY1, nextX2, nextY2, nextX3, nextY3);
            // solveParameterCubic first steps in 0.1 increments to the first interval whose upper
            // end lies at least tolerance away, then bisects inside that interval.
            PointF2 on = PointMath.cubicPoint(
                    t, context.currentX, context.currentY, 
                    nextX1, nextY1, nextX2, nextY2, nextX3, nextY3);

            // get the arc point
            PointF2 start = new PointF2(context.startX, context.startY);
            PointF2 mid = start;
            if (offset != 0) {
                mid = PointMath.offsetPoint(
                        new Line2(start, on), start, on, offset);
            }

            // output
            context.outputPath.append(PathItem.moveTo(mid.getX(), mid.getY()));
            context.outputPath.append(PathItem.lineTo(on.getX(), on.getY()));
            float[] tmp1 = new float[8], tmp2 = new float[8];
			CurveSubdivider.subdivide(t,
                    new float[]{context.currentX, context.currentY, 
                        nextX1, nextY1, nextX2, nextY2, nextX3, nextY3},
                    0, tmp1, 0, tmp2, 0);
            // Same use of the subdivision as in addCubic, but with eight values; tmp2 entries 2 to
            // 7 feed the cubicTo.
            nextX1 = tmp2[2];
            nextY1 = tmp2[3];
            nextX2 = tmp2[4];
            nextY2 = tmp2[5];
            nextX3 = tmp2[6];
            nextY3 = tmp2[7];
            context.outputPath.append(PathItem.cubicTo(nextX1, nextY1, 
                    nextX2, nextY2, nextX3, nextY3));
            float[] point = utils.lineDirection(context.startX, context.startY, 
                    on.getX(), on.getY());
            context.endPoint = new PointF2(point[0], point[1]);
            context.finished = true;
        }

        // track the previous points
        context.currentX = nextX3;
        context.currentY = nextY3;
    }
}
