/*
 * Watches the segments the stroker passes on and turns contour ends and joins into decoration
 * geometry. The constructor derives the start and end cap margins from the PathResult, or from the
 * outline when it has no explicit points, and builds the join decorator. moveTo, lineTo2, quadTo2
 * and curveTo2 track the contour start, the current point and the margin at each end. finish2 ends
 * one run and finish ends the whole path; each decides whether to paint caps into the move and
 * line sinks and joins into the curve sink. segmentIndex, previousSegment and prevX/prevY carry
 * state from one finish2 to the next and into finish.
 */
package com.belvovio.editor.internal.geompath;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;

public class StrokeEmitter implements com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.FinishingPathSink
{
    private final PathDescriptor state;
    /**
     * Holds the pen's start-cap value, which is tested against the 0xf0 bits and against 16 when
     * choosing what to emit.
     */
    private final int lineCap;
    /**
     * Holds the pen's end-cap value, used for the end side the way lineCap is used for the start
     * side.
     */
    private final int lineJoin;
    /**
     * Holds the pen's dash style. A nonzero value enables joins, and on closed paths it alone
     * decides needsCap.
     */
    private final int miterLimit;
    private final boolean closed;
    private final PathSink moveSink;
    private final PathSink lineSink;
    private final PathSink curveSink;
    /**
     * Counts finish2 calls. Zero means the first run is still open, which decides whether the
     * start cap is emitted.
     */
    private int segmentIndex = 0;

    /**
     * Offset line built once, from the first drawn segment's direction at its start point. moveTo
     * does not reset it, so every later cap and join is painted against it.
     */
    public com.belvovio.editor.internal.core.lib.engine.internal.geomath.Region2.RegionSide anchor = null;

    /**
     * Margins at the path's two ends. Either may be null, and then the matching cap is skipped.
     */
    private com.belvovio.editor.internal.geometry.MarginData startCap;
    private com.belvovio.editor.internal.geometry.MarginData endCap;

    private com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment strokeGeometry;
    private final com.belvovio.editor.internal.graphics.decoration.Decorator joinRenderer;
    private com.belvovio.editor.internal.geometry.MarginDirectionCalculator flattener =
        new com.belvovio.editor.internal.geometry.MarginDirectionCalculator();

    /**
     * startSegment is the margin at the start of the current contour, currentSegment the margin at
     * its latest end point, and previousSegment the currentSegment saved by the last finish2.
     */
    private com.belvovio.editor.internal.geometry.MarginData startSegment;
    private com.belvovio.editor.internal.geometry.MarginData currentSegment;
    private com.belvovio.editor.internal.geometry.MarginData previousSegment;

    /**
     * startX/startY is the contour's first point, lastX/lastY the current point, and prevX/prevY
     * the current point saved by the last finish2.
     */
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private float prevX;
    private float prevY;

    public StrokeEmitter(PathDescriptor state, GraphicsPath2 path, boolean closed,
        com.belvovio.editor.internal.c.a.e.internal.path.PathResult result, PathSink moveRecorder, PathSink lineRecorder,
        PathSink curveRecorder)
    {
        this.state = state;

        Pen2 pen = state.getSettings().getStyle();
        this.lineCap = pen.getStartCap();
        this.lineJoin = pen.getEndCap();
        this.miterLimit = state.getSettings().getStyle().getDashStyle();
        this.closed = closed;

        this.moveSink = moveRecorder;
        this.lineSink = lineRecorder;
        this.curveSink = curveRecorder;

        com.belvovio.editor.internal.c.a.e.internal.path.PathData outline = result.getPath();

        // An outline of zero or one item is replaced by one built from the path itself, so the
        // fallback margin builders below have the path's segments to work from.
        if (outline.size() <= 1)
            outline = com.belvovio.editor.internal.core.lib.engine.internal.outline.PathDataFactory.fromShape(path);

        com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment startMargin = com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory
            .createStartAlignment(state.getSettings(), path);
        // An explicit start point in the result wins, and the margin is placed from the result's
        // center to that point. Otherwise StartMarginBuilder derives the margin from the outline.
        if (result.getStartPoint() != null)
        {
            this.startCap = com.belvovio.editor.internal.geometry.MarginData.create(startMargin, result.getCenter(), result.getStartPoint());
        }
        else
        {
            this.startCap = createStartEffect(startMargin, outline);
        }

        com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment endMargin = com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory
            .createEndAlignment(state.getSettings(), path);
        // The end margin is explicit only when the result has a control point, and then it runs
        // from the result's end point to that control point. Otherwise EndMarginBuilder derives it
        // from the outline.
        if (result.getControlPoint() != null)
        {
            this.endCap = com.belvovio.editor.internal.geometry.MarginData.create(endMargin, result.getEndPoint(), result.getControlPoint());
        }
        else
        {
            this.endCap = createEndEffect(endMargin, outline);
        }

        // strokeGeometry feeds both the per-segment margins and the join decorator, so it must
        // exist before joinRenderer is created.
        this.strokeGeometry = com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignmentFactory
            .createPathAlignment(state.getSettings(), path);
        this.joinRenderer = com.belvovio.editor.internal.core.lib.engine.internal.effects.DecoratorFactory.create(pen, strokeGeometry);
    }

    @Override
    public void moveTo(float x, float y)
    {
        this.lastX = x;
        this.startX = x;
        this.lastY = y;
        this.startY = y;
        // Clearing both margins starts a new contour, so the next drawn segment sets a fresh
        // startSegment. anchor is left unchanged.
        this.startSegment = null;
        this.currentSegment = null;
    }

    @Override
    public void lineTo2(float x, float y)
    {
        // Points within 0.001 of the current point, as isNear judges it, are dropped without
        // touching the margins or the current point. For example, (10,10) to (10,10.0005) is
        // skipped.
        if (com.belvovio.editor.internal.core.lib.engine.internal.geomath.GeometryUtil.isNear(lastX, lastY, x, y, 0.0f + 0.001f))
            return;

        // direction[0..1] serves the segment's start and direction[2..3] its end.
        float[] direction = flattener.computeLineDirection(lastX, lastY, x, y);

        // Only the first drawn segment of the whole path sets anchor.
        if (this.anchor == null)
            this.anchor = strokeGeometry.getNormal(direction[0], direction[1]).offsetLine(this.lastX, this.lastY, direction[0],
                direction[1]);

        // The first segment after moveTo fixes the start margin at the contour start point.
        if (startSegment == null)
            this.startSegment = com.belvovio.editor.internal.geometry.MarginData.create(strokeGeometry, startX, startY, direction[0],
                direction[1]);

        // Each segment replaces currentSegment, so after the last one it holds the margin at the
        // contour end.
        this.currentSegment = com.belvovio.editor.internal.geometry.MarginData.create(strokeGeometry, x, y, direction[2], direction[3]);

        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void quadTo2(float cx, float cy, float x, float y)
    {
        // Unlike lineTo2 there is no near-point check here. Otherwise the quadratic updates
        // anchor, the margins and the current point exactly as a line does.
        float[] direction = flattener.computeQuadDirection(lastX, lastY, cx, cy, x, y);

        if (this.anchor == null)
            this.anchor = strokeGeometry.getNormal(direction[0], direction[1]).offsetLine(this.lastX, this.lastY, direction[0],
                direction[1]);

        if (startSegment == null)
            this.startSegment = com.belvovio.editor.internal.geometry.MarginData.create(strokeGeometry, startX, startY, direction[0],
                direction[1]);

        this.currentSegment = com.belvovio.editor.internal.geometry.MarginData.create(strokeGeometry, x, y, direction[2], direction[3]);

        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void curveTo2(float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        // Same bookkeeping as quadTo2, with the direction taken from the cubic's four points.
        float[] direction = flattener.computeCurveDirection(lastX, lastY, c1x, c1y, c2x, c2y, x, y);

        if (this.anchor == null)
            this.anchor = strokeGeometry.getNormal(direction[0], direction[1]).offsetLine(this.lastX, this.lastY, direction[0],
                direction[1]);

        if (startSegment == null)
            this.startSegment = com.belvovio.editor.internal.geometry.MarginData.create(strokeGeometry, startX, startY, direction[0],
                direction[1]);

        this.currentSegment = com.belvovio.editor.internal.geometry.MarginData.create(strokeGeometry, x, y, direction[2], direction[3]);

        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void closePath2()
    {
    }

    @Override
    public void finish()
    {
        if (segmentIndex == 0 && shouldEmitStartCap())
            emitStartCap();
        if (shouldEmitEndCap())
            emitEndCap();
        if (needsEndJoin())
            emitPreviousJoin();
    }

    @Override
    public void finish2()
    {
        // On the first run, the start cap and start join are considered. On later runs, the join
        // at this run's start and the join at the previous run's end are both rendered, and
        // emitJoin and emitPreviousJoin still apply their own guards.
        if (segmentIndex == 0)
        {
            if (shouldEmitStartCap())
                emitStartCap();
            if (needsStartJoin())
                emitJoin();
        }
        else
        {
            emitJoin();
            emitPreviousJoin();
        }

        // Saving these before incrementing lets the next finish2 or finish treat this run's end as
        // the previous one.
        this.previousSegment = currentSegment;
        this.prevX = this.lastX;
        this.prevY = this.lastY;
        this.segmentIndex++;
    }

    private boolean shouldEmitStartCap()
    {
        // Any bit in 0xf0 forces the cap, for example 16 or 255. Otherwise the cap is drawn only
        // when the start margin begins exactly at the contour start, compared with float equality.
        if ((lineCap & 0xf0) != 0)
            return true;

        if (startCap != null && startCap.startPoint.getX() == startX && startCap.startPoint.getY() == startY)
            return true;

        return false;
    }

    private boolean shouldEmitEndCap()
    {
        // Mirrors shouldEmitStartCap for the end, comparing the end margin against the last point
        // saved by finish2.
        if ((lineJoin & 0xf0) != 0)
            return true;

        if (endCap != null && endCap.startPoint.getX() == prevX && endCap.startPoint.getY() == prevY)
            return true;

        return false;
    }

    private boolean needsStartJoin()
    {
        return needsCap(lineCap, startCap, startX, startY);
    }

    private boolean needsEndJoin()
    {
        return needsCap(lineJoin, endCap, prevX, prevY);
    }

    private boolean needsCap(int lineImpl, com.belvovio.editor.internal.geometry.MarginData points, float x, float y)
    {
        // On a closed path only the dash style matters. On an open path a cap value of 16 always
        // needs a join. Otherwise a join is needed when a non-null margin starts away from the
        // given point, for example a margin at (5,0) against a start at (0,0).
        if (this.closed)
            return miterLimit != 0;
        return lineImpl == 16
            || (points != null && (points.startPoint.getX() != x || points.startPoint.getY() != y));
    }

    private void emitStartCap()
    {
        // The factory may return null; in that case, or with no start margin, nothing is painted.
        // The start cap is painted mirrored into moveSink, while the end cap below is painted
        // direct into lineSink.
        com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter advance = com.belvovio.editor.internal.graphics.arrowhead.ArrowPainterFactory
            .create(state, closed, true);
        if (advance != null && startCap != null)
            advance.paintMirrored(moveSink, startCap, anchor);
    }

    private void emitEndCap()
    {
        com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter advance = com.belvovio.editor.internal.graphics.arrowhead.ArrowPainterFactory
            .create(state, closed, false);
        if (advance != null && endCap != null)
            advance.paintDirect(lineSink, endCap, anchor);
    }

    private void emitJoin()
    {
        // A join needs a decorator, a started contour, and either a nonzero dash style or a
        // start-cap value of 16. The start margin is rendered mirrored into curveSink.
        if (joinRenderer != null && startSegment != null && (miterLimit != 0 || lineCap == 16))
            joinRenderer.renderMirrored(curveSink, startSegment, anchor);
    }

    private void emitPreviousJoin()
    {
        // Same guard using the end-cap value, rendering the margin saved by the last finish2
        // direct.
        if (joinRenderer != null && previousSegment != null && (miterLimit != 0 || lineJoin == 16))
            joinRenderer.renderDirect(curveSink, previousSegment, anchor);
    }

    private com.belvovio.editor.internal.geometry.MarginData createStartEffect(com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment margin,
        com.belvovio.editor.internal.c.a.e.internal.path.PathData outline)
    {
        return new com.belvovio.editor.internal.geometry.StartMarginBuilder(margin).buildMargin(outline);
    }

    private com.belvovio.editor.internal.geometry.MarginData createEndEffect(com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment margin,
        com.belvovio.editor.internal.c.a.e.internal.path.PathData outline)
    {
        return new com.belvovio.editor.internal.geometry.EndMarginBuilder(margin).buildMargin(outline);
    }
}
