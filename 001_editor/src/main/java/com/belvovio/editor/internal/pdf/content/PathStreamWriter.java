/*
 * Writes path geometry to a content stream as PDF path operators while a visitor walks the shapes.
 * The pathStart flag, set when each subpath begins, turns the first point written into a move-to
 * (m). Later points become line-to (l) or curve-to (c), and a closed subpath that drew anything
 * ends with close-path (h). PathFormatter formats the coordinates, and each operator goes out in
 * one write.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.rendering.engine.shapes.platform.system.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class PathStreamWriter extends ContentVisitor
{
    private final ContentStream output;
    private boolean pathStart;

    public PathStreamWriter(ContentState state, ContentStream output) {
        super(state);
        this.output = output;
    }

    public PathStreamWriter(ContentState state, ContentStream output, boolean identity) {
        super(state, identity);
        this.output = output;
    }

    @Override
	public void visitSubpathStart(PathSink sink) {
        pathStart = true;
    }

    @Override
	public void visitSubpathEnd(PathSink sink) throws Exception {
        // A subpath that drew no points writes no h, even when its sink is closed.
        if (pathStart == false) {
            if (sink.isClosed()) {
                output.write("h");
            }
        }
    }

    @Override
	public void visitPolyline(LineSegment line) throws Exception {
        if (line.getPoints().size() <= 0) {
            return;
        }

        // At a subpath start, iteration 0 is spent on the move-to; otherwise point 0 gets a
        // line-to that joins this polyline to the current point. For points A, B, C at a subpath
        // start, the output is A m, B l, C l.
        for (int i = 0; i < line.getPoints().size(); i++) {
            if (pathStart) {
                writeMoveTo(line.getPoints().get(0));
                pathStart = false;
            } else {
                writeLineTo(line.getPoints().get(i));
            }
        }
    }

    @Override
	public void visitCurves(RotatedArc arc) throws Exception {
        BezierSegment[] c = arc.bezierCurves();
        if (c.length <= 0) {
            return;
        }

        BezierSegment start = c[0];
        // At a subpath start the first curve's start point is moved to; otherwise it is joined to
        // the current point with a line.
        if (pathStart) {
            writeMoveTo(start.getStart());
            pathStart = false;
        } else {
            writeLineTo(start.getStart());
        }

        // A c operator carries only both controls and the end point and takes its start from the
        // current point, so each curve continues from where the previous one ended.
        for (int i = 0; i < c.length; i++) {
            PointF2[] p = new PointF2[3];
            p[0] = c[i].getControl1();
            p[1] = c[i].getControl2();
            p[2] = c[i].getEnd();

            writeCurveTo(p);
        }
    }

    @Override
	public void visitCurve(CurveSegment segment) throws Exception {
        // Same move-or-line choice as visitCurves, so a lone curve segment also starts a subpath
        // or connects to the current point before its c.
        if (pathStart) {
            writeMoveTo(segment.getCurve().getStart());
            pathStart = false;
        } else {
            writeLineTo(segment.getCurve().getStart());
        }

        PointF2[] points = new PointF2[3];
        points[0] = segment.getCurve().getControl1();
        points[1] = segment.getCurve().getControl2();
        points[2] = segment.getCurve().getEnd();

        writeCurveTo(points);
    }

    private void writeMoveTo(PointF2 p) throws Exception {
        StringBuilder sb = new StringBuilder(16);
        PathFormatter.appendPoint(p, sb);
        sb.append(" m");
        output.write(Canvas.toText(sb));
    }

    private void writeLineTo(PointF2 p) throws Exception {
        StringBuilder sb = new StringBuilder(16);
        PathFormatter.appendPoint(p, sb);
        sb.append(" l");
        output.write(Canvas.toText(sb));
    }

    private void writeCurveTo(PointF2[] points) throws Exception {
        StringBuilder sb = new StringBuilder(64);
        PathFormatter.appendPoints(points, sb);
        sb.append(" c");
        output.write(Canvas.toText(sb));
    }
}
