/*
 * Handles the leading part of a path that carries a shape decoration at its start. initState
 * clones and flattens the template shape and collects its subpaths and line segments. From these
 * it measures how far the shape reaches below the origin on the vertical axis, and scales that
 * into y, a radius around the path's start point. While items are processed, setEndPoint sets done
 * as soon as an end point lies farther than y from the start, so later items pass through
 * unchanged. Subclasses handle line items, and quadratic and cubic items do nothing here. In
 * finish, the start tangent is taken from the first kept segment, the start point is moved along
 * by computeMaxDistance, and a move to that point is prepended. computeArcAngle finds where a
 * segment crosses the circle of radius y and records that crossing for finish.
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.core.api.engine.internal.geomath.Region2;
import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.geompath.PathFeeder;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.Iterator;
import java.util.List;

/**
 * Processes paths that carry a shape decoration at their start.
 */
abstract class ArcPathProcessor<TCtx extends ArcPathState> extends AbstractPathProcessor<TCtx>
{
    /**
     * Supplies the template path, the miter limit used as a scale and the line width used for the
     * start-point shift.
     */
    protected final PathBrush brush;

    protected ArcPathProcessor(StrokeSettings settings, PathBrush arcPaintStyle)
    {
        super(settings);
        this.brush = arcPaintStyle;
    }

    /**
     * Original stroke width times the miter limit; initState compares it with the minimum width to
     * decide whether halfWidth is doubled.
     */
    protected float scaledWidth()
    {
        return settings.getOriginalWidth() * brush.getMiterLimit();
    }

    protected abstract GraphicsPath2 createTemplatePath();

    protected abstract TCtx createState();

    /**
     * collectSubpaths reads ctx.shape, so the clone must be stored and flattened first, and
     * computeMinDistance reads the lists collectSubpaths fills. Example: minDist 2, metrics width
     * 3 and scale 1.5 give x = -2 and y = 2 × 3 × 1.5 = 9. halfWidth is 1.5, or 3 when scaledWidth
     * reaches the minimum width.
     */
    protected TCtx initState()
    {
        TCtx ctx = createState();
        ((ArcPathState) ctx).shape = (GraphicsPath2) createTemplatePath().deepClone();
        ((ArcPathState) ctx).shape.flatten();

        collectSubpaths(ctx);

        float minDist = computeMinDistance(ctx);
        ((ArcPathState) ctx).x = -minDist;

        float scale = computeScale();
        ((ArcPathState) ctx).y = minDist * metrics.getWidth() * scale;
        if (scaledWidth() >= settings.getMinimumWidth())
            scale *= 2;
        ((ArcPathState) ctx).halfWidth = scale;

        return ctx;
    }

    /**
     * A miter limit of zero or below falls back to 1, so -0.5 scales by 1.
     */
    protected float computeScale()
    {
        float scale = brush.getMiterLimit();
        if (scale <= 0) scale = 1.0f;
        return scale;
    }

    /**
     * Line width × metrics width × scale. A result of zero makes finish keep the start point where
     * it is.
     */
    private float computeMaxDistance()
    {
        float scale = computeScale();
        return brush.getLineWidth() * metrics.getWidth() * scale;
    }

    /**
     * y is the cut-off radius, and a zero radius never sets done. Example: with the start at (0,0)
     * and y = 9, an end at (6,8) is 10 away, so done is set and every later item is copied as it
     * is.
     */
    @Override
    protected void setEndPoint(TCtx ctx, float x, float y)
    {
        ((PathState) ctx).endX = x;
        ((PathState) ctx).endY = y;
        if (!((PathState) ctx).done && ((ArcPathState) ctx).y != 0)
        {
            if (GeometryUtil.distance(((PathState) ctx).startX, ((PathState) ctx).startY, x, y) > ((ArcPathState) ctx).y)
            {
                ((PathState) ctx).done = true;
            }
        }
    }

    /**
     * Hook that lets subclasses veto the start-point shift in finish; it is true here.
     */
    protected boolean canApplyArc(TCtx ctx)
    {
        return true;
    }

    /**
     * The tangent is computed before projectOntoCircle may remove the first segment. With no
     * segments, the tangent stays unset and the moveTo goes to the start point. When
     * computeArcAngle recorded a crossing, the shift heads toward it and no segment is removed.
     * Otherwise it heads toward the first segment's end, and that segment is dropped when the
     * shift reaches or passes it. The moveTo is prepended last, so it always leads the result.
     */
    @Override
    protected void finish(TCtx ctx)
    {
        computeStartTangent(ctx);
        FloatPoint point = new FloatPoint(((PathState) ctx).startX, ((PathState) ctx).startY);
        float distance = computeMaxDistance();
        if (distance != 0 && canApplyArc(ctx))
        {
            if (((ArcPathState) ctx).intersection == null)
            {
                Iterator<PathItem> iter = ((PathState) ctx).segments.iterateForward();
                if (iter.hasNext())
                {
                    PathItem item = iter.next();
                    point = projectOntoCircle(distance, point, item.getEndPoint(), iter);
                }
            }
            else
            {
                point = projectOntoCircle(distance, point, ((ArcPathState) ctx).intersection, null);
            }
        }
        ((PathState) ctx).segments.prepend(PathItem.moveTo(point.getX(), point.getY()));
    }

    /**
     * Direction from the start point to the end of the first kept segment; startTangent stays null
     * when there are no segments.
     */
    private void computeStartTangent(TCtx ctx)
    {
        Iterator<PathItem> iter = ((PathState) ctx).segments.iterateForward();
        if (iter.hasNext())
        {
            PathItem item = iter.next();
            FloatPoint end = item.getEndPoint();
            float[] direction = matrix.computeLineDirection(((PathState) ctx).startX, ((PathState) ctx).startY, end.getX(), end.getY());
            ((PathState) ctx).startTangent = new FloatPoint(direction[0], direction[1]);
        }
    }

    /**
     * Returns the point advancePoint gives for the line from startPoint toward endPoint and the
     * given radius. When the radius is positive and at least the segment length, the segment just
     * read from iter is removed, but only if an iterator was passed. Example: radius 5 on a
     * segment of length 4 removes it.
     */
    private FloatPoint projectOntoCircle(float radius, FloatPoint startPoint, FloatPoint endPoint, java.util.Iterator<PathItem> iter)
    {
        LineIntersector line = new LineIntersector(startPoint, endPoint);
        FloatPoint result = GeometryUtil.advancePoint(line, startPoint, endPoint, radius);
        if (radius > 0)
        {
            double len = GeometryUtil.distance(startPoint, endPoint);
            if (radius >= len && iter != null)
            {
                iter.remove();
            }
        }
        return result;
    }

    /**
     * Both curve handlers are final and empty, so quadratic and cubic items are not appended and
     * do not move the end point before done.
     */
    @Override
    protected final void handleCubicTo(TCtx ctx)
    {
        // Not used for arc processing
    }

    @Override
    protected final void handleQuadTo(TCtx ctx)
    {
        // Not used for arc processing
    }

    /**
     * Feeds the flattened shape into a GeneralPathCollector and keeps its three lists, which line
     * up by subpath index.
     */
    private void collectSubpaths(ArcPathState ctx)
    {
        GeneralPathCollector collector = new GeneralPathCollector();
        PathFeeder.feedShape(GraphicsPath2.toShape(ctx.shape), collector);
        ((ArcPathState) ctx).subpaths = collector.getSubpaths();
        ((ArcPathState) ctx).pointLists = collector.getPointLists();
        ((ArcPathState) ctx).closedFlags = collector.getClosedFlags();
    }

    /**
     * Intersects the vertical line x = 0 with every recorded segment of each subpath. It also
     * tests the join from the previous subpath's last segment to this subpath's first one. It
     * keeps the lowest y below zero whose crossing lies on the segment within 0.01 and returns its
     * magnitude, or 0 when nothing crosses below the origin. Example: a segment from (-1,-3) to
     * (1,-1) crosses at y = -2, giving 2. A hit on a segment sets reversed from the first closed
     * flag, and a hit on a join sets it to false.
     */
    private float computeMinDistance(ArcPathState ctx)
    {
        LineIntersector axis = new LineIntersector(new FloatPoint(0, 0), new FloatPoint(0, 1));
        float minY = 0.0f;
        for (int p = 0; p < ((ArcPathState) ctx).pointLists.size(); p++)
        {
            List<Region2> lines = ((ArcPathState) ctx).pointLists.get(p);
            for (Region2 seg : lines)
            {
                LineIntersector segLine = new LineIntersector(seg.getStart(), seg.getEnd());
                FloatPoint ip = axis.intersect(segLine);
                if (ip != null && GeometryUtil.isValid(ip))
                {
                    if (ip.getY() < minY && seg.containsPoint(ip, 0.01f))
                    {
                        minY = ip.getY();
                        ((ArcPathState) ctx).reversed = ((ArcPathState) ctx).closedFlags.get(0);
                    }
                }
            }

            if (p > 0)
            {
                List<Region2> prevList = ((ArcPathState) ctx).pointLists.get(p - 1);
                if (!prevList.isEmpty() && !lines.isEmpty())
                {
                    Region2 lastSeg = prevList.get(prevList.size() - 1);
                    Region2 firstSeg = lines.get(0);
                    Region2 joinSeg = new Region2(lastSeg.getEnd(), firstSeg.getStart());
                    LineIntersector joinLine = new LineIntersector(joinSeg.getStart(), joinSeg.getEnd());
                    FloatPoint ip = axis.intersect(joinLine);
                    if (ip != null && GeometryUtil.isValid(ip))
                    {
                        if (ip.getY() < minY && joinSeg.containsPoint(ip, 0.01f))
                        {
                            minY = ip.getY();
                            ((ArcPathState) ctx).reversed = false;
                        }
                    }
                }
            }
        }
        return Math.abs(minY);
    }

    /**
     * Takes the default alignment's normal for the direction from the start toward (endX, endY)
     * and scales it by -halfWidth to get (px, py). offsetX and offsetY multiply (px, py) by offset
     * as complex numbers and add the start point. Example: offset (1,0) adds (px, py), and offset
     * (0,1) adds (-py, px), a quarter turn.
     */
    protected FloatPoint computeOffsetPoint(ArcPathState ctx, float endX, float endY, FloatPoint offset)
    {
        float sx = ((PathState) ctx).startX;
        float sy = ((PathState) ctx).startY;
        float[] direction = matrix.computeLineDirection(sx, sy, endX, endY);
        MarginOffsets oi = PathAlignmentFactory.createDefaultAlignment(settings).getNormal(direction[0], direction[1]);
        float px = -oi.offsetX1 * ((ArcPathState) ctx).halfWidth;
        float py = -oi.offsetY1 * ((ArcPathState) ctx).halfWidth;
        return new FloatPoint(offsetX(sx, px, py, offset.getX(), offset.getY()), offsetY(sy, px, py, offset.getX(), offset.getY()));
    }

    private float offsetX(float p, float matchX, float matchY, float dirX, float dirY)
    {
        return (p + dirX * matchX) - dirY * matchY;
    }

    private float offsetY(float p, float matchX, float matchY, float dirX, float dirY)
    {
        return (p + dirX * matchY) + dirY * matchX;
    }

    /**
     * Intersects the segment p1–p2 with the circle centred on the start point with radius y. It
     * tries the first root, then the second, and keeps the first one that lies on the segment
     * within 0.01. It records that crossing as intersection and returns the angle between the
     * vectors from the centre to p2 and to the crossing. It returns 0 with intersection unchanged
     * when there is no real root or no root lies on the segment.
     */
    protected float computeArcAngle(ArcPathState ctx, float p1x, float p1y, float p2x, float p2y)
    {
        LineIntersector line = new LineIntersector(new FloatPoint(p1x, p1y), new FloatPoint(p2x, p2y));
        Region2 reg = new Region2(p1x, p1y, p2x, p2y);
        double cx = ((PathState) ctx).startX;
        double cy = ((PathState) ctx).startY;
        double radius = ((ArcPathState) ctx).y;
        if (line.isVertical())
        {
            // With x fixed, (y - cy)² + (x - cx)² = r² expands to the coefficients below. Example:
            // centre (0,0), r = 5 and x = 3 give y² - 16 = 0, with roots ±4.
            double x = p2x;
            double a = 1.0;
            double b = -2.0 * cy;
            double c = (cy * cy)
                    + (x * x) - (2.0 * x * cx)
                    + (cx * cx)
                    - (radius * radius);
            double[] ys = GeometryUtil.solveQuadratic(a, b, c);
            if (ys == null) return 0.0f;
            double y0 = ys[0];
            if (reg.containsPoint(new FloatPoint((float) x, (float) y0), 0.01f))
            {
                ((ArcPathState) ctx).intersection = new FloatPoint((float) x, (float) y0);
                return GeometryUtil.angleBetween((float) (p2x - cx), (float) (p2y - cy),
                        (float) (x - cx), (float) (y0 - cy));
            }
            else if (ys.length >= 2)
            {
                double y1 = ys[1];
                if (reg.containsPoint(new FloatPoint((float) x, (float) y1), 0.01f))
                {
                    ((ArcPathState) ctx).intersection = new FloatPoint((float) x, (float) y1);
                    return GeometryUtil.angleBetween((float) (p2x - cx), (float) (p2y - cy),
                            (float) (x - cx), (float) (y1 - cy));
                }
            }
            return 0.0f;
        }
        else
        {
            // The line is a·x + b·y + c = 0. The intercept already has cy subtracted,
            // so the quadratic is solved in x directly.
            double slope = -line.a / line.b;
            double intercept = (-line.c / line.b) - cy;
            // Substituting y - cy = slope·x + intercept into (x - cx)² + (y - cy)² = r² gives
            // these coefficients.
            double a = 1.0 + (slope * slope);
            double b = (2.0 * slope * intercept) - (2.0 * cx);
            double c = (cx * cx)
                    + (intercept * intercept)
                    - (radius * radius);
            double[] xs = GeometryUtil.solveQuadratic(a, b, c);
            if (xs == null) return 0.0f;
            double x0 = xs[0];
            double y0 = line.yAt((float) x0);
            if (reg.containsPoint(new FloatPoint((float) x0, (float) y0), 0.01f))
            {
                ((ArcPathState) ctx).intersection = new FloatPoint((float) x0, (float) y0);
                return GeometryUtil.angleBetween((float) (p2x - cx), (float) (p2y - cy),
                        (float) (x0 - cx), (float) (y0 - cy));
            }
            else if (xs.length >= 2)
            {
                double x1 = xs[1];
                double y1 = line.yAt((float) x1);
                if (reg.containsPoint(new FloatPoint((float) x1, (float) y1), 0.01f))
                {
                    ((ArcPathState) ctx).intersection = new FloatPoint((float) x1, (float) y1);
                    return GeometryUtil.angleBetween((float) (p2x - cx), (float) (p2y - cy),
                            (float) (x1 - cx), (float) (y1 - cy));
                }
            }
            return 0.0f;
        }
    }

    /**
     * Every process call rebuilds the shape state, so nothing carries over between paths.
     */
    @Override
    protected TCtx createContext()
    {
        return initState();
    }
}
