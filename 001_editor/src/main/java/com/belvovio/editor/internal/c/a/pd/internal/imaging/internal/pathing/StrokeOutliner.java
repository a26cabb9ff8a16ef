package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.joins.JoinFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.PathPieceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathSegmentFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output.PathSegmentSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.LeadingMarginBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.SegmentDirectionCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.TrailingMarginBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathState;

/**
 * StrokeOutliner emits the caps and joins of a stroked path into the given sinks
 */
public class StrokeOutliner implements PathSegmentSink {
    private final StrokeContext context;
    private final int startCapFlags;
    private final int endCapFlags;
    private final int endJoinFlags;
    private final boolean closed;
    // Output sinks
    private final PathSink startSink;
    private final PathSink endSink;
    private final PathSink joinSink;
    // Number of finished segments
    private int segmentIndex = 0;
    // Render options taken from the first segment
    public Intersections.PathRenderOptions pendingSegment = null;
    // Margin data for endpoints and joins
    private MarginData startCap;
    private MarginData endCap;
    private Alignment pathSource;
    private final PathRenderer joiner;
    private SegmentDirectionCalculator geometry = new SegmentDirectionCalculator();
    private MarginData startJoin;
    private MarginData endJoin;
    private MarginData savedEndJoin; // end join of the last finished segment
    // Tracking coordinates
    private float startX, startY;
    private float currentX, currentY;
    private float endX, endY;

    public StrokeOutliner(
            StrokeContext context,
            GraphicsPath2 graphicsPath,
            boolean closed,
            PathState pathState,
            PathSink startSink,
            PathSink endSink,
            PathSink joinSink) {
        this.context = context;

        Pen2 pen = context.getPen().getStyle();
        this.startCapFlags = pen.getStartCap();
        this.endCapFlags = pen.getEndCap();
        // Holds the pen's dash style, not a join setting; a nonzero value is what lets joins be
        // emitted and decides joins on closed lines.
        this.endJoinFlags = context.getPen().getStyle().getDashStyle();
        this.closed = closed;

        this.startSink = startSink;
        this.endSink = endSink;
        this.joinSink = joinSink;

        // Determine the path to use
        Path2 outlinePath = pathState.getPath();
        // A path with at most one point gives the margin builders no direction, so the outline is
        // rebuilt from the graphics path.
        if (outlinePath.size() <= 1) {
            outlinePath = PathBuilder.build(graphicsPath);
        }

        // Create start cap data based on available points
        Alignment startPiece = PathPieceFactory.createStartPieces(context.getPen(), graphicsPath);
        // When the state carries an end point, the start cap comes from the stored points and
        // outlinePath is not scanned.
        if (pathState.getEndPoint() != null) {
            this.startCap = MarginData.createMargin(startPiece, pathState.getStartPoint(), pathState.getEndPoint());
        } else {
            this.startCap = createStartMargin(startPiece, outlinePath);
        }

        // Create end cap data based on available points
        Alignment endPiece = PathPieceFactory.createEndPieces(context.getPen(), graphicsPath);
        if (pathState.getLastPoint() != null) {
            this.endCap = MarginData.createMargin(endPiece, pathState.getControlPoint(), pathState.getLastPoint());
        } else {
            this.endCap = createEndMargin(endPiece, outlinePath);
        }

        // Instantiate join and joiner
        this.pathSource = PathPieceFactory.createUndashedPieces(context.getPen(), graphicsPath);
        this.joiner = JoinFactory.createJoiner(pen, pathSource);
    }

    @Override
    public void moveTo(float x, float y) {
        // Store the start and current point
        currentX = startX = x;
        currentY = startY = y;
        // Clearing both makes the next drawing command anchor a fresh start edge at this subpath's
        // start point.
        startJoin = null;
        endJoin = null;
    }

    @Override
    public void lineTo4(float endX, float endY) {
        // A zero-length segment has no direction, so it is dropped before it can set render
        // options or join edges.
        if (PointMath.isNearlyEqual(currentX, currentY, endX, endY, 1.0E-07f)) {// skip zero-length segments
            return;
        }

        // Calculate direction from current position to target
        float[] angleInfo = geometry.directionOf(currentX, currentY, endX, endY);

        // Take the render options from the first segment
        if (pendingSegment == null) {
            // Set once and never reset, so every cap and join this outliner emits uses the options
            // of the first drawn segment.
            pendingSegment = pathSource.computeVector(angleInfo[0], angleInfo[1])
                    .toShape(currentX, currentY, angleInfo[0], angleInfo[1]);
        }

        // this is edge for the joiner
        if (startJoin == null) {
            // angleInfo[0..1] is the direction leaving the start and [2..3] the direction arriving
            // at the end. Only the first command after moveTo sets the start edge; later commands
            // only move the end edge.
            startJoin = MarginData.createMargin(pathSource, startX, startY, angleInfo[0], angleInfo[1]);
        }
        // move the end edge to the new end point
        endJoin = MarginData.createMargin(pathSource, endX, endY, angleInfo[2], angleInfo[3]);

        // Update current position
        currentX = endX;
        currentY = endY;
    }

    @Override
    public void quadTo4(float controlX, float controlY, float endX, float endY) {
        // Calculate direction from current position to control and end points
        float[] angleInfo = geometry.directionOfCurve(currentX, currentY, controlX, controlY, endX, endY);

        // Take the render options from the first segment
        if (pendingSegment == null) {
            pendingSegment = pathSource.computeVector(angleInfo[0], angleInfo[1])
                    .toShape(currentX, currentY, angleInfo[0], angleInfo[1]);
        }

        if (startJoin == null) {
            startJoin = MarginData.createMargin(pathSource, startX, startY, angleInfo[0], angleInfo[1]);
        }
        endJoin = MarginData.createMargin(pathSource, endX, endY, angleInfo[2], angleInfo[3]);

        // Update current position
        currentX = endX;
        currentY = endY;
    }

    @Override
    public void curveTo4(float controlX1, float controlY1, float controlX2, float controlY2, float endX, float endY) {
        // Calculate direction from current position through both control points
        float[] angleInfo = geometry.directionOfCubic(currentX, currentY, controlX1, controlY1,
                controlX2, controlY2, endX, endY);

        // Take the render options from the first segment
        if (pendingSegment == null) {
            pendingSegment = pathSource.computeVector(angleInfo[0], angleInfo[1])
                    .toShape(currentX, currentY, angleInfo[0], angleInfo[1]);
        }

        if (startJoin == null) {
            startJoin = MarginData.createMargin(pathSource, startX, startY, angleInfo[0], angleInfo[1]);
        }
        // move the end edge to the new end point
        endJoin = MarginData.createMargin(pathSource, endX, endY, angleInfo[2], angleInfo[3]);

        // Update current position
        currentX = endX;
        currentY = endY;
    }

    /**
     * Closing is expressed through the closed flag given at construction, so this command emits
     * nothing.
     */
    @Override
    public void closePath4() {
    }

    @Override
    public void flush() {
        // Emit the start cap, end cap and end join as needed
        if (segmentIndex == 0 && needsStartCap()) {
            emitStartCap();
        }

        if (needsEndCap()) {
            emitEndCap();
        }

        // This uses savedEndJoin, which stays null until finish has run, so nothing is
        // emitted here before then.
        if (needsEndJoin()) {
            emitEndJoin();
        }


    }

    @Override
    public void finish() {

        // Emit joins and segments based on current state
        if (segmentIndex == 0) {
            // First segment; emit start cap if needed
            if (needsStartCap()) {
                emitStartCap();
            }

            if (needsStartJoin()) {
                emitStartJoin();
            }
        } else {
            // subsequent start and joins
            emitStartJoin();
            emitEndJoin();
        }

        // Preserve endJoin for future join rendering
        savedEndJoin = endJoin;

        // Store end point for next time
        endX = currentX;
        endY = currentY;

        // Increment segment tracking
        segmentIndex++;
    }

    private boolean needsStartCap() {
        // Flags in the upper bits always need a cap
        if ((startCapFlags & 0xF0) != 0) return true;

        // Emit start cap if the cap starts at the path's start point
        return startCap != null && startCap.startPoint.getX() == startX && startCap.startPoint.getY() == startY;
    }

    private boolean needsEndCap() {
        // Flags in the upper bits always need a cap
        if ((endCapFlags & 0xF0) != 0) return true;

        // Emit end cap if the cap starts at the last end point
        return endCap != null && endCap.startPoint.getX() == endX && endCap.startPoint.getY() == endY;
    }

    private boolean needsStartJoin() {
        return needsJoin(startCapFlags, startCap, startX, startY);
    }

    private boolean needsEndJoin() {
        return needsJoin(endCapFlags, endCap, endX, endY);
    }

    private boolean needsJoin(int capFlags, MarginData capData, float targetX, float targetY) {
        // in case when line drawn closed, proper dash style should apply
        if (closed) return endJoinFlags != 0;

        if (capFlags == 0x10) return true;

        // This is the opposite of the cap test. For flags without the 0xF0 bits, a point equal to
        // the target gives a cap, a different point gives a join, and a null margin gives neither.
        return capData != null && (capData.startPoint.getX() != targetX || capData.startPoint.getY() != targetY);
    }

    private void emitStartCap() {
        // The factory may return null, and then no cap is emitted; true selects the start variant.
        PathRenderer segment = PathSegmentFactory.create(context, closed, true);
        if (segment != null && startCap != null) {
            segment.renderBackward(startSink, startCap, pendingSegment);
        }
    }

    private void emitEndCap() {
        PathRenderer segment = PathSegmentFactory.create(context, closed, false);
        if (segment != null && endCap != null) {
            segment.renderForward(endSink, endCap, pendingSegment);
        }
    }

    private void emitStartJoin() {
        // Emit join between segments if there is some dash style applied or we draw no ends
        if (joiner != null && startJoin != null && (endJoinFlags != 0 || startCapFlags == 0x10)) {
            joiner.renderBackward(joinSink, startJoin, pendingSegment);
        }
    }

    private void emitEndJoin() {
        // Emit join between segments if there is some dash style applied or we draw no ends
        if (joiner != null && savedEndJoin != null && (endJoinFlags != 0 || endCapFlags == 0x10)) {
            joiner.renderForward(joinSink, savedEndJoin, pendingSegment);
        }
    }

    private MarginData createStartMargin(Alignment startPiece, Path2 path) {
        return new LeadingMarginBuilder(startPiece).buildMargin(path);
    }

    private MarginData createEndMargin(Alignment endPiece, Path2 path) {
        return new TrailingMarginBuilder(endPiece).buildMargin(path);
    }
}
