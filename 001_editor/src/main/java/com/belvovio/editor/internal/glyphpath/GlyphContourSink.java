/*
 * Turns glyph outline drawing commands into geometry on a Path2. The constructor adds one
 * PathFigure to the shape, and each lineTo or curveTo appends a segment that starts at the tracked
 * current point and then moves that point to the segment's end. Coordinates arrive as doubles and
 * are narrowed to float.
 */
package com.belvovio.editor.internal.glyphpath;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.font.CubicCommand;
import com.belvovio.editor.internal.c.a.i.internal.font.DoublePoint;
import com.belvovio.editor.internal.c.a.i.internal.font.PathPoint;
import com.belvovio.editor.internal.c.a.i.internal.font.PathSink;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;

public class GlyphContourSink implements PathSink {
    private final Path2 shape;
    private final PathFigure path;
    /**
     * Starts as a default PointF2, so a segment drawn before any moveTo begins there.
     */
    private PointF2 currentPoint;

    public GlyphContourSink(Path2 shape) {
        currentPoint = new PointF2();
        this.shape = shape;

        path = new PathFigure();
        this.shape.addFigure(path);
    }

    @Override
    public final void moveTo(DoublePoint point) {
        // Only moves the current point and starts no new figure, so every segment of every contour
        // lands in the single figure made by the constructor.
        currentPoint = new PointF2((float) point.getX(), (float) point.getY());
    }

    @Override
    public final void lineTo(PathPoint point) {
        PointF2 endPoint = new PointF2((float) point.getX(), (float) point.getY());
        PolyLineSegment lineSegment = new PolyLineSegment(currentPoint, endPoint);
        path.addSegment(lineSegment);
        currentPoint = endPoint;
    }

    @Override
    public final void curveTo(CubicCommand command) {
        PointF2 endPoint = new PointF2((float) command.getEndX(), (float) command.getEndY());
        BezierSegment2 bezierSegment = new BezierSegment2(currentPoint,
                new PointF2((float) command.getControl1X(), (float) command.getControl1Y()),
                new PointF2((float) command.getControl2X(), (float) command.getControl2Y()), endPoint);
        path.addSegment(bezierSegment);
        currentPoint = endPoint;
    }

    @Override
    public final void close() {
        path.setClosed(true);
    }

}
