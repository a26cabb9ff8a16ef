/*
 * Turns the descriptor's shape into a list of contour segments, one per non-empty section of the
 * shape. For each section it flattens the path and converts it with the stroke settings. It then
 * feeds the result's outline through a stroker, wrapped by the pen's decorator when there is one.
 * The stroker output and StrokeEmitter's caps and joins are recorded by three PathBuilders into
 * one ContourSegment. All work happens in the constructor, so the descriptor must hold its shape
 * and settings before construction; getSegments only returns the stored list.
 */
package com.belvovio.editor.internal.geompath;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.JoinStrategy;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StrokeSegmentBuilder
{
    private PathDescriptor state;
    private final com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegmentList segments;

    public StrokeSegmentBuilder(PathDescriptor descriptor)
    {
        this.state = descriptor;
        this.segments = buildSegments();
    }

    private com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegmentList buildSegments()
    {
        // A shape with any NaN or infinite coordinate yields an empty list instead of being
        // stroked.
        if (!hasFinitePoints(state.getShape()))
            return new com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegmentList();

        // Each split section is stroked separately. Sections whose path has no segments are
        // skipped, so the list can be shorter than the number of sections.
        GraphicsPath2[] sections = GraphicsPath2.fromShape(state.getShape()).split(false);
        com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegmentList result = new com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegmentList();
        for (GraphicsPath2 path : sections)
        {
            if (path.getPath().getPathIterator(null).isDone())
                continue;
            result.add(buildSegment(path));
        }
        return result;
    }

    private com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegment buildSegment(GraphicsPath2 path)
    {
        Pen2 pen = state.getSettings().getStyle();
        // The pen's custom caps are captured before the override below and restored in finally,
        // even when stroking the section throws.
        StrokeStateSnapshot snapshot = new StrokeStateSnapshot(pen);

        try
        {
            // Flattening comes first, so PathConverter works on the flattened path.
            path.flatten();

            com.belvovio.editor.internal.c.a.e.internal.path.PathResult result = resolveOptions(path);
            // The pen's custom cap is replaced for this section only when that cap is 255 and the
            // conversion supplies a shape.
            if (pen.getStartCap() == 255 && result.getStartShape() != null)
                pen.setCustomStartCap(result.getStartShape());
            if (pen.getEndCap() == 255 && result.getEndShape() != null)
                pen.setCustomEndCap(result.getEndShape());

            // The emitter's closed flag comes from the section itself, while the stroker below
            // uses the descriptor's flag.
            boolean isClosed = path.hasClosedSubpath();

            // Each recorder writes through the descriptor's transform. curveSink receives the
            // stroker output and the emitter's joins, moveSink the start caps, and lineSink the
            // end caps.
            PathBuilder curveRecorder = new PathBuilder();
            PathSink curveSink = createRecorder(curveRecorder);

            PathBuilder moveRecorder = new PathBuilder();
            PathSink moveSink = createRecorder(moveRecorder);

            PathBuilder lineRecorder = new PathBuilder();
            PathSink lineSink = createRecorder(lineRecorder);

            StrokeEmitter emitter = new StrokeEmitter(state, path, isClosed, result, moveSink, lineSink, curveSink);
            // When the pen has a decorator, it wraps the stroker, so outline segments pass through
            // the decorator first.
            PathSink consumer = createStrokeSink(path, curveSink, emitter);
            consumer = applyEffect(path, consumer);

            // feedOutline walks the outline forward and then calls finish on the outermost sink.
            // The recorded paths are read only after that.
            PathFeeder.feedOutline(result.getPath(), consumer);

            com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegment segment = new com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegment();
            segment.curves = curveRecorder.getPath();
            segment.moves = moveRecorder.getPath();
            segment.lines = lineRecorder.getPath();
            return segment;
        }
        finally
        {
            snapshot.restore(pen);
        }
    }

    public com.belvovio.editor.internal.core.lib.engine.internal.contour.ContourSegmentList getSegments()
    {
        return segments;
    }

    private PathSink createRecorder(PathBuilder record)
    {
        return com.belvovio.editor.internal.core.lib.engine.internal.sinks.PathSinkFactory.createSink(state.getTransform(), record);
    }

    private PathSink createStrokeSink(GraphicsPath2 path, PathSink sink,
        com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.FinishingPathSink second)
    {
        com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment shape = com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory
            .createAlignment(state.getSettings(), path);
        // A composite alignment contributes its children; otherwise the single alignment is
        // wrapped, so the stroker always receives a list.
        List<com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment> margins = shape.isComposite() ? shape.getChildren()
            : Collections.singletonList(shape);
        List<JoinStrategy> joins = createJoins();

        // The stroker writes its outline to sink and reports to second, the emitter.
        return new com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker(state.getSettings(), state.isClosed(), sink, second, margins,
            joins);
    }

    private PathSink applyEffect(GraphicsPath2 path, PathSink sink)
    {
        PathSink result = com.belvovio.editor.internal.core.lib.engine.internal.effects.DecoratorFactory.create(state.getSettings().getStyle(), path,
            sink);
        // With no decorator for this pen, the sink is used unwrapped.
        if (result != null)
            return result;
        return sink;
    }

    private com.belvovio.editor.internal.c.a.e.internal.path.PathResult resolveOptions(GraphicsPath2 path)
    {
        return new com.belvovio.editor.internal.c.a.e.internal.path.PathConverter(state.getSettings()).convert(path);
    }

    private List<JoinStrategy> createJoins()
    {
        Pen2 pen = state.getSettings().getStyle();
        float width = pen.getWidth() / 2.0f;

        // With valid dashes, each pair of compound-array values yields one join. For example, pen
        // width 4 (half 2) with data {0, 0.25, 0.75, 1} gives offsets (2, 1) and (1, 2). An odd
        // trailing value is ignored, because the loop stops before the last index.
        if (com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory.hasValidDashes(pen))
        {
            List<JoinStrategy> joins = new ArrayList<JoinStrategy>();

            float[] data = pen.getCompoundArray();

            for (int i = 0; i < data.length - 1; i++)
            {
                if (i % 2 != 0)
                    continue;

                float lineX = data[i];
                float lineY = data[i + 1];

                joins.add(createJoin(pen, Math.abs(0.5f - lineX) * 2 * width, Math.abs(0.5f - lineY) * 2 * width));
            }

            return joins;
        }

        // Without valid dashes, a single join is offset by the half width in both directions.
        return Arrays.asList(createJoin(pen, width, width));
    }

    private JoinStrategy createJoin(Pen2 parameters, float offsetX, float offsetY)
    {
        // Line-join values 0 to 3 pick the strategy. Only case 2 uses the offsets and the pen
        // transform, and any other value throws InvalidEnumArgumentException.
        switch (parameters.getLineJoin())
        {
            case 0:
                return new com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.OutlineStroker(parameters);

            case 1:
                return new com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.NullJoin();

            case 2:
                AffineTransform transform = parameters.getTransform().toAffineTransform();
                return new com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.OffsetJoin(offsetX, offsetY, transform);

            case 3:
                return new com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.IntersectionJoin(parameters);

            default:
                throw new InvalidEnumArgumentException("LineJoin");
        }
    }

    private boolean hasFinitePoints(Shape shape)
    {
        float[] coords = new float[6];
        PathIterator iterator = shape.getPathIterator(null);
        while (!iterator.isDone())
        {
            // The cases fall through, so a cubic has all three points checked and a quadratic both
            // of its points. SEG_CLOSE carries no coordinates and is passed over.
            switch (iterator.currentSegment(coords))
            {
                case PathIterator.SEG_CUBICTO:
                    if (!isFinite(coords[4]) || !isFinite(coords[5]))
                        return false;
                    // falls through to check the remaining points
                case PathIterator.SEG_QUADTO:
                    if (!isFinite(coords[2]) || !isFinite(coords[3]))
                        return false;
                    // falls through to check the first point
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    if (!isFinite(coords[0]) || !isFinite(coords[1]))
                        return false;
                    break;
                default:
                    break;
            }
            iterator.next();
        }
        return true;
    }

    private boolean isFinite(float value)
    {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }
}
