/*
 * Trims the start of a stroked path back by an arrowhead length and records the direction the
 * arrow should point. The ending type picks the trim length and an optional offset, and
 * createContext stores that length as limitDistance. Each segment handler measures from the
 * context's current point. A segment whose end stays closer than that length is swallowed, while a
 * segment that reaches at least that far is cut at the length, emitted as moveTo and lineTo plus
 * the remaining piece, and marks the context finished. setEndPoint, or the target fields directly,
 * then carries the segment end on to the next call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.CurveSubdivider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;

public class ArrowEnding extends CurveSegmentBuilder<BuildContext>
{
    /**
     * Ending type code; only 17 to 20 give a nonzero size, and any other value yields size 0 and
     * offset 0.
     */
    private int arrowType;
    
    public ArrowEnding(StrokePen settings, int arrowType)
    {
        super(settings);
        this.arrowType = arrowType;
    }
    
    /**
     * Arrow length scaled from the pen width. With width 4, types 18 and 19 give 4, type 20 gives
     * sqrt(3)*4 ≈ 6.93, and type 17 gives 0.725*4 = 2.9.
     */
    protected float getArrowSize()
    {
        switch (arrowType)
        {
        case 18:
            return metrics.getWidth();
        case 19:
            return metrics.getWidth();
        case 20:
            return (float)Math.sqrt(3) * metrics.getWidth();
        case 17:
            return 0.725f * metrics.getWidth();
        default:
            return 0;
        }
    }
    
    /**
     * Shift applied to the emitted start point along the cut line. Only type 20 has one, half its
     * size, so width 4 gives about 3.46.
     */
    protected float getArrowOffset()
    {
        switch (arrowType)
        {
        case 18:
        case 19:
        case 17:
            return 0;
        case 20:
            return getArrowSize() / 2f;
        default:
            return 0;
        }
    }
    
    @Override
    protected BuildContext createContext()
    {
        BuildContext context = new BuildContext();
        // Each segment handler compares distances against this value.
        context.limitDistance = getArrowSize();
        return context;
    }
    
    @Override
    protected void processLine(BuildContext context)
    {
        float px = context.inputPoints[0];
        float py = context.inputPoints[1];
        float stx = context.targetX;
        float sty = context.targetY;
        
        double lineSize = PointMath.distance(context.currentX, context.currentY, px, py);
        float arrowOffset = getArrowOffset();
        // The segment counts as inside the arrow only when its end is closer than the arrow length
        // and the offset is smaller than that length. Then nothing is emitted, finished is not
        // set, and only the direction toward the segment end is kept. With size 0 this test is
        // always false, so the first segment is cut at distance 0.
        if (lineSize < context.limitDistance && Math.abs(arrowOffset) < context.limitDistance)
        {
            float[] point = matrixTool.directionOf(context.currentX, context.currentY, px, py);
            context.controlPoint = new PointF2(point[0], point[1]);
        }
        else
        {
            PointF2 source = new PointF2(context.currentX, context.currentY);
            // solveNearest takes limitDistance, the current point, the segment start (stx, sty)
            // and its end (px, py) and returns the cut point on that segment.
            PointF2 endPoint = solveNearest(context.limitDistance, context.currentX, context.currentY, stx, sty, px, py);
            PointF2 startPoint = source;
            // Only type 20 reaches here with a nonzero offset; the start point is moved by that
            // amount along the line from the current point to the cut point.
            if (arrowOffset != 0)
            {
                Line2 line = new Line2(source, endPoint);
                startPoint = GeometryUtils.offsetAlongLine(line, source, endPoint, arrowOffset);
            }
            // While the current point is still the segment start, the piece runs straight from the
            // start point to the segment end with no middle vertex. Otherwise the cut point is
            // added as a corner before the segment end.
            if (context.currentX == stx && context.currentY == sty)
            {
                context.output.addLast(PathItem.moveTo(startPoint.getX(), startPoint.getY()));
                context.output.addLast(PathItem.lineTo(px, py));
            }
            else
            {
                context.output.addLast(PathItem.moveTo(startPoint.getX(), startPoint.getY()));
                context.output.addLast(PathItem.lineTo(endPoint.getX(), endPoint.getY()));
                context.output.addLast(PathItem.lineTo(px, py));
            }
            // The recorded direction points from the current point to the cut point, not to the
            // segment end.
            float[] point = matrixTool.directionOf(context.currentX, context.currentY, endPoint.getX(), endPoint.getY());
            context.controlPoint = new PointF2(point[0], point[1]);
            context.finished = true;
        }
        setEndPoint(context, px, py);
    }
    
    @Override
    protected void processCurve(BuildContext context)
    {
        float px1 = context.inputPoints[0];
        float py1 = context.inputPoints[1];
        float stx = context.inputPoints[2];
        float sty = context.inputPoints[3];
        double lineSize = PointMath.distance(context.currentX, context.currentY, stx, sty);
        float arrowOffset = getArrowOffset();
        if (lineSize < context.limitDistance && Math.abs(arrowOffset) < context.limitDistance)
        {
            float[] point = matrixTool.directionOf(context.currentX, context.currentY, stx, sty);
            context.controlPoint = new PointF2(point[0], point[1]);
        }
        else
        {
            // bisectParameter turns limitDistance into a parameter t on the quadratic from
            // (targetX, targetY) through (px1, py1) to (stx, sty), and quadPointAt evaluates the
            // cut point at that t.
            float t = bisectParameter(context.limitDistance, context.currentX, context.currentY, context.targetX,
                context.targetY, px1, py1, stx, sty);
            PointF2 endPoint = GeometryUtils.quadPointAt(t, context.targetX, context.targetY, px1, py1, stx, sty);
            PointF2 source = new PointF2(context.currentX, context.currentY);
            PointF2 startPoint = source;
            if (arrowOffset != 0)
            {
                Line2 line = new Line2(source, endPoint);
                startPoint = GeometryUtils.offsetAlongLine(line, source, endPoint, arrowOffset);
            }
            context.output.addLast(PathItem.moveTo(startPoint.getX(), startPoint.getY()));
            context.output.addLast(PathItem.lineTo(endPoint.getX(), endPoint.getY()));
            float[] points1 = new float[8];
            float[] points2 = new float[8];
            // keep the part of the curve that lies after the parameter t
            CurveSubdivider.subdivide(t, new float[]{context.targetX, context.targetY, px1, py1, stx, sty}, 0, points1, 0,
                points2, 0);
            // Indices 2 to 5 of points2 give the control point and end point that quadTo appends
            // after the cut point.
            px1 = points2[2];
            py1 = points2[3];
            stx = points2[4];
            sty = points2[5];
            context.output.addLast(PathItem.quadTo(px1, py1, stx, sty));
            
            float[] point = matrixTool.directionOf(context.currentX, context.currentY, endPoint.getX(), endPoint.getY());
            context.controlPoint = new PointF2(point[0], point[1]);
            context.finished = true;
        }
        // The segment end becomes the next segment's start whether or not the arrow was cut here.
        setEndPoint(context, stx, sty);
    }
    
    @Override
    protected void processArc(BuildContext context)
    {
        float px1 = context.inputPoints[0];
        float py1 = context.inputPoints[1];
        float px2 = context.inputPoints[2];
        float py2 = context.inputPoints[3];
        float stx = context.inputPoints[4];
        float sty = context.inputPoints[5];
        double lineSize = PointMath.distance(context.currentX, context.currentY, stx, sty);
        float arrowOffset = getArrowOffset();
        if (lineSize < context.limitDistance && Math.abs(arrowOffset) < context.limitDistance)
        {
            float[] point = matrixTool.directionOf(context.currentX, context.currentY, stx, sty);
            context.controlPoint = new PointF2(point[0], point[1]);
        }
        else
        {
            // Same cut as for the quadratic, with searchParameterRange finding t on the cubic
            // through both control points.
            float t = searchParameterRange(context.limitDistance, context.currentX, context.currentY, context.targetX,
                context.targetY, px1, py1, px2, py2, stx, sty);
            PointF2 endPoint = GeometryUtils.cubicPointAt(t, context.targetX, context.targetY, px1, py1, px2, py2, stx, sty);
            PointF2 source = new PointF2(context.currentX, context.currentY);
            PointF2 startPoint = source;
            if (arrowOffset != 0)
            {
                Line2 line = new Line2(source, endPoint);
                startPoint = GeometryUtils.offsetAlongLine(line, source, endPoint, arrowOffset);
            }
            context.output.addLast(PathItem.moveTo(startPoint.getX(), startPoint.getY()));
            context.output.addLast(PathItem.lineTo(endPoint.getX(), endPoint.getY()));
            float[] points1 = new float[8];
            float[] points2 = new float[8];
            // points2 receives the piece after t; indices 2 to 7 supply its two control points and
            // its end point for cubicTo.
            CurveSubdivider.subdivide(t, new float[]{context.targetX, context.targetY, px1, py1, px2, py2, stx, sty}, 0,
                points1, 0, points2, 0);
            px1 = points2[2];
            py1 = points2[3];
            px2 = points2[4];
            py2 = points2[5];
            stx = points2[6];
            sty = points2[7];
            context.output.addLast(PathItem.cubicTo(px1, py1, px2, py2, stx, sty));
            
            float[] point = matrixTool.directionOf(context.currentX, context.currentY, endPoint.getX(), endPoint.getY());
            context.controlPoint = new PointF2(point[0], point[1]);
            context.finished = true;
        }
        // This handler stores the segment end into targetX and targetY directly rather than
        // through setEndPoint.
        context.targetX = stx;
        context.targetY = sty;
    }
}
