/*
 * Receives path segments through BezierSink callbacks and decides, after each segment, whether to
 * render start caps, end caps and joins into three PathSink listeners. The constructor reads the
 * cap flags and dash cap mode from the pen and builds margin data for the stroke's start and end.
 * It takes that data from the decoration's explicit points when present, and otherwise builds it
 * by walking a path. moveTo and the drawing calls track the current point and the offsets at the
 * figure start and at the latest end point. flushSegment and drawPending then use those offsets,
 * the flags and the margins to emit output.
 */
package com.belvovio.editor.internal.strokerendering;

import com.belvovio.editor.internal.align.Alignment;
import com.belvovio.editor.internal.align.LineEndingFactory;
import com.belvovio.editor.internal.common.graphics.imaging.internal.bezier.BezierSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.common.graphics.imaging.internal.geometry.Orientation2.RenderOptions;
import com.belvovio.editor.internal.common.graphics.imaging.internal.joinfactory.JoinRendererFactory;
import com.belvovio.editor.internal.render.margin.DirectionCalculator;
import com.belvovio.editor.internal.render.margin.EndMarginBuilder;
import com.belvovio.editor.internal.render.margin.MarginData;
import com.belvovio.editor.internal.render.margin.StartMarginBuilder;
import com.belvovio.editor.internal.geometry.path2.Path2;
import com.belvovio.editor.internal.geometry.path2.PathDecoration;
import com.belvovio.editor.internal.geometry.path2.PathRecorder;
import com.belvovio.editor.internal.common.graphics.imaging.internal.rendererfactory.CapRenderer;
import com.belvovio.editor.internal.imaging.core.graphics.internal.markers.RendererFactory;
import com.belvovio.editor.internal.common.graphics.imaging.internal.renderers.JoinRenderer;

public class StrokeSegmentRenderer implements BezierSink {

    private final StrokeOptions context;
    /**
     * Cap flags from the pen: any bit in the mask 240 forces a cap, and the exact value 16 forces
     * a join on open paths.
     */
    private final int startFlags;
    private final int endFlags;
    /**
     * Dash cap mode: any non-zero value allows joins, and it is the only thing that decides
     * whether a closed path needs a join.
     */
    private final int strokeMode;
    private final boolean closed;

    private final PathSink startListener;
    private final PathSink midListener;
    private final PathSink endListener;

    /**
     * Number of flushed segments; only while it is 0 can a start cap be drawn.
     */
    private int segmentIndex = 0;

    /**
     * Created from the first segment's start direction and never reset here, so all later caps and
     * joins share it. It is public, so a caller may read it or preset it.
     */
    public RenderOptions pathHandle = null;

    /**
     * Margins for the stroke's start and end, fixed by the constructor.
     */
    private MarginData startDash;
    private MarginData endDash;
    /**
     * startOffset is set once per figure by the first segment after moveTo. currentOffset follows
     * the latest end point, and previousOffset holds the value copied at the last flushSegment.
     */
    private MarginData startOffset;
    private MarginData currentOffset;
    private MarginData previousOffset;

    private final Alignment shapeSource;
    private final JoinRenderer joinRenderer;
    private DirectionCalculator geometry = new DirectionCalculator();

    private float startX;
    private float startY;

    private float lastX;
    private float lastY;
    /**
     * End point saved at the last flushSegment; hasEndCap and needsEndJoin compare the end margin
     * against it.
     */
    private float prevX;
    private float prevY;

    public StrokeSegmentRenderer(StrokeOptions ctx, GraphicsPath2 src, boolean isClosed,
                                 PathDecoration decorationShape, PathSink startListener,
                                 PathSink midListener, PathSink endListener) {
        this.context = ctx;
        Pen2 pen = ctx.getStroke().getGraphicsState();
        this.startFlags = pen.getStartCap();
        this.endFlags = pen.getEndCap();
        this.strokeMode = ctx.getStroke().getGraphicsState().getDashCap();
        this.closed = isClosed;

        this.startListener = startListener;
        this.midListener = midListener;
        this.endListener = endListener;

        Path2 endBuilder = decorationShape.getPath();
        // A decoration path with at most one entry is replaced by a recording of the source path.
        if (endBuilder.size() <= 1)
            endBuilder = PathRecorder.record(src);

        Alignment forwardStyle = LineEndingFactory.buildForwardEndings(ctx.getStroke(), src);
        // Explicit start and end points give a margin between them; otherwise the margin is built
        // by walking the path.
        if (decorationShape.getEndPoint() != null)
            startDash = MarginData.createBetween(forwardStyle, decorationShape.getStartPoint(), decorationShape.getEndPoint());
        else
            startDash = createStartFilter(forwardStyle, endBuilder);

        Alignment backwardStyle = LineEndingFactory.buildBackwardEndings(ctx.getStroke(), src);
        // The same choice for the end, using the two control points.
        if (decorationShape.getControlPoint2() != null)
            endDash = MarginData.createBetween(backwardStyle, decorationShape.getControlPoint1(), decorationShape.getControlPoint2());
        else
            endDash = createEndFilter(backwardStyle, endBuilder);

        shapeSource = LineEndingFactory.buildSimpleEndings(ctx.getStroke(), src);
        joinRenderer = JoinRendererFactory.create(pen, shapeSource);
    }

    @Override
    public void moveTo(float px, float py) {
        this.lastX = px;
        this.startX = px;
        this.lastY = py;
        this.startY = py;
        this.startOffset = null;
        this.currentOffset = null;
    }

    @Override
    public void lineTo(float tx, float ty) {
        // Lines shorter than the 1e-7 tolerance return before any state changes, so they neither
        // create pathHandle nor move the offsets.
        if (LineGeometry.isNearlyEqual(lastX, lastY, tx, ty, 0.0000001f)) return;

        // metrics[0] and metrics[1] are used at the segment's start point, and metrics[2] and
        // metrics[3] at its end point.
        float[] metrics = geometry.computeLineDirection(lastX, lastY, tx, ty);
        if (pathHandle == null)
            pathHandle = shapeSource.createHandle(metrics[0], metrics[1]).start(lastX, lastY, metrics[0], metrics[1]);

        // The figure's first offset uses the moveTo point, not lastX and lastY, with the first
        // segment's start direction.
        if (startOffset == null)
            startOffset = MarginData.create(shapeSource, startX, startY, metrics[0], metrics[1]);
        currentOffset = MarginData.create(shapeSource, tx, ty, metrics[2], metrics[3]);
        lastX = tx;
        lastY = ty;
    }

    @Override
    public void quadTo(float cx, float cy, float tx, float ty) {
        // Unlike lineTo, curves have no zero-length check.
        float[] metrics = geometry.computeQuadDirection(lastX, lastY, cx, cy, tx, ty);
        if (pathHandle == null)
            pathHandle = shapeSource.createHandle(metrics[0], metrics[1]).start(lastX, lastY, metrics[0], metrics[1]);

        if (startOffset == null)
            startOffset = MarginData.create(shapeSource, startX, startY, metrics[0], metrics[1]);
        currentOffset = MarginData.create(shapeSource, tx, ty, metrics[2], metrics[3]);
        lastX = tx;
        lastY = ty;
    }

    @Override
    public void curveTo(float c1x, float c1y, float c2x, float c2y, float tx, float ty) {
        float[] metrics = geometry.computeCubicDirection(lastX, lastY, c1x, c1y, c2x, c2y, tx, ty);
        if (pathHandle == null)
            pathHandle = shapeSource.createHandle(metrics[0], metrics[1]).start(lastX, lastY, metrics[0], metrics[1]);

        if (startOffset == null){
            startOffset = MarginData.create(shapeSource, startX, startY, metrics[0], metrics[1]);
        }
        currentOffset = MarginData.create(shapeSource, tx, ty, metrics[2], metrics[3]);
        lastX = tx;
        lastY = ty;
    }

    @Override
    public void closeFigure() {
    }

    @Override
    public void drawPending() {
        // Emits, in order: the start cap (only if no segment has been flushed yet), the end cap,
        // then the end join.
        if (segmentIndex == 0 && hasStartCap()) {
            drawStartCap();
        }

        if (hasEndCap()) {
            drawEndCap();
        }

        if (needsEndJoin()) {
            emitEndJoin();
        }
    }

    @Override
    public void flushSegment() {
        // The first segment may get a start cap and a start join. Every later segment asks for
        // both joins, and the emit methods decide whether each one is drawn.
        if (segmentIndex == 0) {
            if (hasStartCap()) {
                drawStartCap();
            }

            if (needsStartJoin()) {
                emitStartJoin();
            }
        } else {
            emitStartJoin();
            emitEndJoin();
        }

        // State is saved only after the joins are emitted, so the emitEndJoin above still uses the
        // offset from the previous flush.
        previousOffset = currentOffset;
        prevX = lastX;
        prevY = lastY;
        segmentIndex++;
    }

    private boolean hasStartCap() {
        if ((startFlags & 240) != 0) return true;

        // Exact float equality: the start margin counts only if it begins precisely at the
        // figure's moveTo point.
        if (startDash != null && startDash.start.getX() == startX && startDash.start.getY() == startY) {
            return true;
        }
        return false;
    }

    private boolean hasEndCap() {
        if ((endFlags & 240) != 0) return true;

        // Compares against the point saved at the last flush, not against the current point.
        if (endDash != null && endDash.start.getX() == prevX && endDash.start.getY() == prevY) {
            return true;
        }
        return false;
    }

    private boolean needsStartJoin() {
        return needsJoin(startFlags, startDash, startX, startY);
    }

    private boolean needsEndJoin() {
        return needsJoin(endFlags, endDash, prevX, prevY);
    }

    /**
     * Closed paths depend only on strokeMode. Open paths need a join for the value 16, or when the
     * margin starts away from the point; for example, a margin starting at (5,0) on a figure
     * starting at (0,0).
     */
    private boolean needsJoin(int capStyle, MarginData capDash, float pointX, float pointY) {
        if (closed) {
            return strokeMode != 0;
        } else {
            if (capStyle == 16) return true;
            return capDash != null && (capDash.start.getX() != pointX || capDash.start.getY() != pointY);
        }
    }

    private void drawStartCap() {
        // The factory may return null, in which case no cap is drawn. Start caps go to
        // startListener, end caps to midListener, and joins to endListener.
        CapRenderer renderer = RendererFactory.create(context, closed, true);
        if (renderer != null && startDash != null) {
            renderer.renderStart(startListener, startDash, pathHandle);
        }
    }

    private void drawEndCap() {
        CapRenderer renderer = RendererFactory.create(context, closed, false);
        if (renderer != null && endDash != null) {
            renderer.renderEnd(midListener, endDash, pathHandle);
        }
    }

    private void emitStartJoin() {
        if (joinRenderer != null && startOffset != null) {
            // The flag is tested here with exact equality to 16, so 16 combined with other bits
            // does not qualify unless strokeMode is non-zero.
            if (strokeMode != 0 || startFlags == 16) {
                joinRenderer.renderStartJoin(endListener, startOffset, pathHandle);
            }
        }
    }

    private void emitEndJoin() {
        if (joinRenderer != null && previousOffset != null) {
            if (strokeMode != 0 || endFlags == 16) {
                joinRenderer.renderEndJoin(endListener, previousOffset, pathHandle);
            }
        }
    }

    /**
     * Used only when the decoration gives no explicit points for this end.
     */
    private MarginData createStartFilter(Alignment forwardMover, Path2 builder) {
        return new StartMarginBuilder(forwardMover).buildMargin(builder);
    }

    private MarginData createEndFilter(Alignment backwardMover, Path2 builder) {
        return new EndMarginBuilder(backwardMover).buildMargin(builder);
    }
}
