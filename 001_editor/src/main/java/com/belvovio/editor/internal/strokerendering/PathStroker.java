/*
 * Strokes the shape held in the stroke options into outline geometry. The constructor splits the
 * shape into subpaths, and for each non-empty one it flattens it, builds its decoration and feeds
 * the decorated outline through an optional path effect, then joins and line endings, into three
 * buffers. Each subpath yields one SegmentOutline holding separate fill, stroke and cap paths, all
 * mapped by the options transform. The pen is shared across subpaths: custom caps from a
 * decoration are set on it during stroking and restored from a snapshot afterwards. A separate
 * group of helpers flattens cubic Bézier points into line points.
 */
package com.belvovio.editor.internal.strokerendering;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.align.Alignment;
import com.belvovio.editor.internal.align.LineEndingFactory;
import com.belvovio.editor.internal.core.rendering.graphics.internal.composition.JoinedPathSink;
import com.belvovio.editor.internal.core.rendering.graphics.internal.composition.SegmentRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.drawing3.PointList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.core.rendering.graphics.internal.effects.PathEffect;
import com.belvovio.editor.internal.core.rendering.graphics.internal.effects.PathEffectFactory;
import com.belvovio.editor.internal.core.rendering.graphics.internal.joins.BevelJoin;
import com.belvovio.editor.internal.core.rendering.graphics.internal.joins.LineJoin;
import com.belvovio.editor.internal.core.rendering.graphics.internal.joins.MiterClippedJoin;
import com.belvovio.editor.internal.core.rendering.graphics.internal.joins.MiterJoin;
import com.belvovio.editor.internal.core.rendering.graphics.internal.joins.RoundJoin;
import com.belvovio.editor.internal.core.rendering.graphics.internal.outlines.OutlineCollection;
import com.belvovio.editor.internal.core.rendering.graphics.internal.outlines.SegmentOutline;
import com.belvovio.editor.internal.geometry.path2.PathBuilder;
import com.belvovio.editor.internal.geometry.path2.PathDecoration;
import com.belvovio.editor.internal.core.rendering.graphics.internal.sinks.TransformingSinkFactory;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PathStroker
{
    /**
     * The constructor reads shape, stroke and transform from these options, so the shape must be
     * non-null when it runs, and stroke and transform must be too once a non-empty subpath is
     * stroked.
     */
    private StrokeOptions strokeOptions;
    /**
     * Computed once in the constructor; getOutline only returns it and never rebuilds it.
     */
    private final OutlineCollection outline;
    /**
     * Float limit compared against the int depth of subdivideCubic, so subdivision stops once
     * depth reaches 10.
     */
    private static final float MAX_SUBDIVISION_DEPTH = 10f;

    public PathStroker(StrokeOptions strokeOptions)
    {
        this.strokeOptions = strokeOptions;
        // Stroking happens eagerly here, so a PathStroker is usable as soon as it is constructed.
        outline = buildOutline();
    }

    private OutlineCollection buildOutline()
    {
        // A single NaN or infinite coordinate anywhere in the shape makes the result empty, rather
        // than stroking only the finite parts.
        if (!hasFiniteCoordinates(strokeOptions.getShape()))
        {
            return new OutlineCollection();
        }
        // Each split subpath becomes its own SegmentOutline in the collection, in split order.
        GraphicsPath2[] paths = GraphicsPath2.fromShape(strokeOptions.getShape()).split(false);

        OutlineCollection outline = new OutlineCollection();
        for (GraphicsPath2 path : paths)
        {
            // A subpath whose iterator is done at once has no segments, and skipping it keeps
            // empty outlines out of the collection.
            if (path.getShape().getPathIterator(null).isDone())
            {
                continue; // Skip empty segments
            }
            outline.add(strokeSegment(path));
        }
        return outline;
    }

    private SegmentOutline strokeSegment(GraphicsPath2 path)
    {
        // This pen comes from the StrokeState and is reused for every subpath, so a cap set here
        // would carry into the next subpath without the snapshot restore in the finally block.
        Pen2 pen = this.strokeOptions.getStroke().getGraphicsState();

        // The pen's custom caps may be changed below,
        // so that the state is restored afterwards:
        StateSnapshot snapshot = new StateSnapshot(pen);
        try
        {

            // The square root of the absolute determinant is the transform's average scale factor;
            // for a uniform scale of 4 the determinant is 16 and the scale 4, so the flattening
            // tolerance becomes 0.25 / 4 = 0.0625 in path units, about 0.25 after transforming.
            double scale = Math.sqrt(Math.abs(this.strokeOptions.getTransform().getDeterminant()));
            // A singular transform has determinant 0, which would divide by zero below, so the
            // scale falls back to 1.
            if (scale == 0f)
                scale = 1f;
            path.flatten((Matrix) null, (float) (0.25f / scale));

            PathDecoration segmentDecorations = flattenPath(path);
            // Cap value 0xff marks a custom cap; only then, and only if the decoration supplies a
            // cap, does the decoration's cap replace the pen's.
            if (pen.getStartCap() == 0xff)
            {
                if (segmentDecorations.getStartCap() != null)
                {
                    pen.setCustomStartCap(segmentDecorations.getStartCap());
                }
            }
            if (pen.getEndCap() == 0xff)
            {
                if (segmentDecorations.getEndCap() != null)
                {
                    pen.setCustomEndCap(segmentDecorations.getEndCap());
                }
            }


            boolean convertToFill = path.shouldConvertToFill();

            // Fill renderer:
            GeneralPathSink fillSink = new GeneralPathSink();
            // Separate buffers keep fill, stroke body and caps apart in the result, and each is
            // wrapped so points are transformed before buffering.
            PathSink fillPath = createPathSink(fillSink);

            // Stroke renderer:
            GeneralPathSink strokeSink = new GeneralPathSink();
            PathSink strokePath = createPathSink(strokeSink);

            // Cap renderer:
            GeneralPathSink capsSink = new GeneralPathSink();
            PathSink capsPath = createPathSink(capsSink);

            StrokeSegmentRenderer segmentRenderer = new StrokeSegmentRenderer(strokeOptions,
                    path, convertToFill, segmentDecorations, strokePath,
                    capsPath, fillPath);

            // fillPath is the joined sink's direct target, while the renderer holds the stroke and
            // cap sinks.
            PathSink joinedPath = createJoinedPath(path, fillPath, segmentRenderer);

            // When a path effect exists it wraps the joined sink, so points flow effect, then
            // joins, then the renderer and fill sink.
            PathSink effectPath = applyPathEffect(path, joinedPath);
            // emitOutlines ends the sink chain with end(), so the three buffers are complete only
            // after this call returns.
            PathEmitter.emitOutlines(segmentDecorations.getPath(), effectPath);

            SegmentOutline segmentOutlines = new SegmentOutline();
            segmentOutlines.fill = fillSink.getPath();
            segmentOutlines.stroke = strokeSink.getPath();
            segmentOutlines.caps = capsSink.getPath();
            return segmentOutlines;

        } finally
        {
            // Ensure state restoration even if an exception was thrown:
            snapshot.restore(pen);
        }
    }

    public OutlineCollection getOutline()
    {
        return outline;
    }

    private PathSink createPathSink(GeneralPathSink buffer)
    {
        // Every output sink shares the options transform, so fill, stroke and caps stay in one
        // coordinate space.
        return TransformingSinkFactory.create(strokeOptions.getTransform(), buffer);
    }

    private PathSink createJoinedPath(GraphicsPath2 path, PathSink joinedPath,
                                      SegmentRenderer segmentRenderer)
    {
        // A composite alignment is expanded into its parts; any other alignment becomes a
        // one-element list.
        Alignment alignment = LineEndingFactory.create(strokeOptions.getStroke(),
                path);

        // A composite alignment is handled through its parts:
        List<Alignment> alignments = alignment.isComposite() ? alignment.getParts() : Collections.singletonList(alignment);
        // Joins are built from the pen's current state, after any custom caps for this subpath
        // have been set.
        List<LineJoin> joins = createLineJoins();
        return new JoinedPathSink(strokeOptions.getStroke(),
                strokeOptions.isClosed(), joinedPath, segmentRenderer,
                alignments, joins);
    }

    private PathSink applyPathEffect(GraphicsPath2 path, PathSink joinedPath)
    {
        // A null result means the stroke has no path effect, and the joined sink is used directly.
        PathEffect effectPath = PathEffectFactory.create(strokeOptions.getStroke().getGraphicsState(),
                path, joinedPath);

        if (effectPath != null)
        {
            return effectPath;
        } else
        {
            return joinedPath;
        }
    }

    private PathDecoration flattenPath(GraphicsPath2 path)
    {
        // The built decoration supplies both the outline path to emit and any start and end caps
        // that may override the pen's.
        PathBuilder pathBuilder = new PathBuilder(strokeOptions.getStroke());
        return pathBuilder.build(path);
    }

    private List<LineJoin> createLineJoins()
    {
        Pen2 pen = strokeOptions.getStroke().getGraphicsState();

        // Half the pen width is the join extent when no dash pattern applies.
        float halfPenWidth = pen.getWidth() / 2f;
        // With a dash pattern each even index pairs with the next value to form one join; for
        // pattern [0.2, 0.8] and width 4, half width 2 gives xWidth = |0.5 - 0.2| * 2 * 2 = 1.2
        // and yWidth = |0.5 - 0.8| * 2 * 2 = 1.2. The loop stops at length - 1, so a trailing
        // unpaired value adds no join.
        if (LineEndingFactory.hasDashPattern(pen))
        {
            List<LineJoin> dynamicJoins = new ArrayList<LineJoin>();
            float[] dashPattern = pen.getDashPattern();
            for (int i = 0; i < dashPattern.length - 1; i++)
            {
                if (i % 2 == 0) // even
                {
                    float x = dashPattern[i];
                    float y = dashPattern[i + 1];
                    float xWidth = Math.abs(0.5f - x) * 2f * halfPenWidth;
                    float yWidth = Math.abs(0.5f - y) * 2f * halfPenWidth;
                    dynamicJoins.add(createLineJoin(pen, xWidth, yWidth));
                }
            }
            return dynamicJoins;
        } else
        {
            // Without dashes a single join uses the half width on both axes.
            return Arrays.asList(createLineJoin(pen, halfPenWidth, halfPenWidth));
        }
    }

    private LineJoin createLineJoin(Pen2 pen,
                                 float xWidth, float yWidth)
    {
        // Pen join codes 0 to 3 map to miter, bevel, round and clipped miter; only the round join
        // uses the computed widths and the pen's transform, and any other code throws.
        switch (pen.getLineJoin())
        {
            case 0:
                return new MiterJoin(pen);
            case 1:
                return new BevelJoin();
            case 2:
                AffineTransform transform = pen.getTransform().getMatrix();
                return new RoundJoin(xWidth, yWidth, transform);
            case 3:
                return new MiterClippedJoin(pen);
            default:
                throw new InvalidEnumArgumentException("LineJoin");
        }
    }

    private boolean hasFiniteCoordinates(Shape shape)
    {
        // Six floats hold the largest segment, a cubic with three points.
        float[] coords = new float[6];
        PathIterator it = shape.getPathIterator(null);
        while (!it.isDone())
        {
            switch (it.currentSegment(coords))
            {
                // Cases fall through, so a cubic has all three points checked, a quad two and a
                // move or line one; a close segment has no coordinates and is skipped.
                case PathIterator.SEG_CUBICTO:
                    if (!isFinite(coords[4]) || !isFinite(coords[5]))
                    {
                        return false;
                    }
                    // fall through: the remaining control points are checked too
                case PathIterator.SEG_QUADTO:
                    if (!isFinite(coords[2]) || !isFinite(coords[3]))
                    {
                        return false;
                    }
                    // fall through
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    if (!isFinite(coords[0]) || !isFinite(coords[1]))
                    {
                        return false;
                    }
                    break;
            }
            it.next();
        }
        return true;
    }

    private boolean isFinite(float value)
    {
        // A value is finite when it is neither NaN nor positive or negative infinity.
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    private GraphicsPath2 approximateCurves(GraphicsPath2 path, float tolerance)
    {
        // A path without curves is returned as the same instance, not a copy.
        if (!path.hasCurves())
        {
            return path;
        }

        List<PointF2> approximatedPoints = new ArrayList<PointF2>();
        List<Byte> approximatedTypes = new ArrayList<Byte>();
        PointList pointList = path.getPointList();
        for (int i = 0; i < pointList.getPoints().length; i++)
        {
            PointF2 point = pointList.getPoints()[i];
            byte type = pointList.getTypes()[i];

            // When both low type bits are set the point begins a cubic; after a successful
            // flatten, i += 2 plus the loop increment skips the curve's two remaining points,
            // which flattenSegment has already consumed.
            if ((type & 3) == 3) // Bezier curve point
            {
                // The absolute value makes a negative tolerance act like its positive counterpart.
                if (flattenSegment(pointList, i, Math.abs(tolerance), approximatedPoints, approximatedTypes)
                ){
                    i += 2;
                }else{
                    // Reset path on error
                    PointF2 p = new PointF2();
                    // Clear the existing data
                    approximatedPoints.clear();
                    approximatedTypes.clear();
                    approximatedPoints=new ArrayList<PointF2>();
                    approximatedTypes=new ArrayList<Byte>();
                    p.setX(0);
                    p.setY(0);
                    // A start point followed by three line points at the origin
                    approximatedPoints.add(p);
                    approximatedTypes.add((byte) 0);

                    approximatedPoints.add(p);
                    approximatedTypes.add((byte) 1);
                    approximatedPoints.add(p);
                    approximatedTypes.add((byte) 1);
                    approximatedPoints.add(p);
                    approximatedTypes.add((byte) 1);
                    break;
                }
            } else
            {
                approximatedPoints.add(point);
                approximatedTypes.add(type);
            }
        }
        // The boxed type list is copied into the byte array the GraphicsPath2 constructor takes.
        byte[] types = new byte[approximatedTypes.size()];
        for (int k = 0; k < types.length; k++)
        {
            types[k] = approximatedTypes.get(k);
        }
        
        return new GraphicsPath2(approximatedPoints.toArray(new PointF2[approximatedPoints.size()]), types);
    }

    private boolean flattenCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float tolerance, int depth, List<PointF2> points)
    {
        float dx1 = x1 - x0;
        float dy1 = y1 - y0;
        float dx2 = x2 - x0;
        float dy2 = y2 - y0;
        float dx3 = x3 - x0;
        float dy3 = y3 - y0;
        float dx4 = x3 - x2;
        float dy4 = y3 - y2;

        float toleranceSq = tolerance;

        // When the chord from start to end is shorter than the tolerance and both control points
        // lie within it too, the curve collapses to its end point, which is added alone.
        float dot21 = dx3 * dx3 + dy3 * dy3;
        if (dot21 < toleranceSq)
        {
            float dot11 = dx1 * dx1 + dy1 * dy1;
            float dot12 = dx2 * dx2 + dy2 * dy2;
            if (dot11 < toleranceSq && dot12 < toleranceSq)
            {
                return addPoint(x3, y3, points);
            }
            return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
        }

        float tol2 = toleranceSq * dot21;
        float d1 = dx1 * dx3 + dy1 * dy3;
        float cross1 = dy1 * dx3 - dx1 * dy3;
        float d2 = dx2 * dx3 + dy2 * dy3;
        float cross2 = dy2 * dx3 - dx2 * dy3;
        float d3 = dx4 * dx3 + dy4 * dy3;

        if (cross1 * cross1 > tol2)
        {
            return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
        }
        if (cross2 * cross2 > tol2)
        {
            return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
        }
        if (d1 < 0 && d1 * d1 > tol2)
        {
            return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
        }
        if (d3 < 0 && d3 * d3 > tol2)
        {
            return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
        }
        if (d1 >= d2)
        {
            return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
        }

        return subdivideCubic(x0, y0, x1, y1, x2, y2, x3, y3, tolerance, depth, points);
    }

    /**
     * Returns true so callers can return its result directly as a success flag.
     */
    private boolean addPoint(float x, float y, List<PointF2> points)
    {
        PointF2 p = new PointF2(x, y);
        points.add(p);
        return true;
    }

    /// <summary>
    /// Subdivide the cubic to approximate it
    /// </summary>
    private boolean subdivideCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float tolerance, int depth, List<PointF2> points)
    {
        // Past the depth cap this call reports failure to its caller instead of splitting again.
        if (depth >= MAX_SUBDIVISION_DEPTH)
        {
            return false;
        }

        // Subdivide the cubic into two halves and recursively flatten them
        float a0x = (x0 + x1) * 0.5f;
        float a0y = (y0 + y1) * 0.5f;
        // a0 and a3 are midpoints of the first and last control legs, and a1 and a2 are the
        // second-level midpoints, as in de Casteljau splitting at t = 0.5.
        float a1x = (x0 + 2f * x1 + x2) * 0.25f;
        float a1y = (y0 + 2f * y1 + y2) * 0.25f;
        float a2x = (x1 + 2f * x2 + x3) * 0.25f;
        float a2y = (y1 + 2f * y2 + y3) * 0.25f;
        float a3x = (x2 + x3) * 0.5f;
        float a3y = (y2 + y3) * 0.5f;
        // mid is the curve point at t = 0.5; for x0 = 0, x1 = 0, x2 = 4, x3 = 4, a1x = (0 + 0 + 4)
        // / 4 = 1, a2x = (0 + 0 + 8 + 4) / 4 = 3 and midX = 2.
        float midX = (a1x + a2x) * 0.5f;
        float midY = (a1y + a2y) * 0.5f;
        // The first half is flattened before the second, so points are appended in order along the
        // curve.
        if (!flattenCubic(x0, y0, a0x, a0y, a1x, a1y, midX, midY, tolerance, depth + 1, points)
        ) return true;
        if (!flattenCubic(midX, midY, a2x, a2y, a3x, a3y, x3, y3, tolerance, depth + 1, points)
        ) return true;
        return true;
    }

    /**
     * Flatten the segment at specified index
     *
     * @param pl        The point list
     * @param idx       The index of the segment
     * @param tolerance The maximum flatness tolerance
     * @param points    The output approximated points
     * @param types     The output approximated path point types
     */
    boolean flattenSegment(PointList pl, int idx,
                           float tolerance, List<PointF2> points, List<Byte> types)
    {
        PointF2 previousPointF = new PointF2();

        // A cubic needs the previous point as its start and two points after idx; at index 0 or
        // too near the end this returns false, and approximateCurves then replaces the whole path.
        if (idx > 0 && (idx + 2 < pl.getPoints().length))
        {
            PointF2 p0 = pl.getPoints()[idx - 1];
            PointF2 p1 = pl.getPoints()[idx];
            PointF2 p2 = pl.getPoints()[idx + 1];
            PointF2 p3 = pl.getPoints()[idx + 2];

            List<PointF2> cache = new ArrayList<PointF2>();
            if (!flattenCubic(p0.getX(), p0.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY(), tolerance, 0, cache)
            )
            {
                cache = null;
                return false;
            }
            // Flattened points are appended as line points of type 1, and the start point is not
            // repeated because it was already emitted as the previous point.
            int point_count = cache.size();
            if (point_count > 0)
            {
                points.add(cache.get(0));
                types.add((byte) 1);
            }
            for (int index = 1; index < point_count; index++)
            {
                points.add(cache.get(index));
                types.add((byte) 1);
            }
            cache = null;
            return true;
        }

        return false;
    }
}
