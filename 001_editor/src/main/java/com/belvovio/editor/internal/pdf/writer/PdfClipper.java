/*
 * Translates path figures from a ShapeVisitor walk into PDF path operators written to a
 * StreamObject. visitGroup marks the start of a figure. The first point that visitPolyline or
 * visitBezier then sees becomes an "m" move-to, and later points become "l" line-to or "c" curve
 * operators. leaveGroup closes the subpath with "h". The moveToPending flag carries this state
 * between the visit calls, so the calls must arrive in figure order.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PdfClipper extends ShapeVisitor {
    public PdfClipper(StreamObject writer) {
        this.writer = writer;
    }

    private final StreamObject writer;
    // set when a figure starts; the next point is written as a move-to
    private boolean moveToPending;

    @Override
    public void visitGroup(PathFigure figure) {
        moveToPending = true;
    }

    @Override
    public void leaveGroup(PathFigure figure) {
        // Only a figure that actually emitted a point is closed; an empty figure leaves
        // moveToPending true and writes no "h".
        if (!moveToPending && figure.isClosed()) {
            this.writer.writeOperator("h");
        }
    }

    @Override
    public void visitPolyline(PolyLineSegment segment) {
        List poly_points = segment.getPoints();
        int count = poly_points.size();
        if (count <= 0) {
            return;
        }
        // Example: points A, B, C at the start of a figure give "A m B l C l", while in the middle
        // of a figure they give three line-tos.
        for (int i = 0; i < count; i++) {
            if (moveToPending) {
                moveTo((PointF2) poly_points.get_Item(0));
                moveToPending = false;
            } else {
                lineTo((PointF2) poly_points.get_Item(i));
            }
        }
    }

    @Override
    public void visitBezier(BezierSegment2 segment) {
        ControlPoints controlPoints = segment.getControlPoints();

        // The Bezier start point joins the current subpath with a line-to unless it opens the
        // figure.
        if (moveToPending) {
            moveTo(controlPoints.getStart());
            moveToPending = false;
        } else {
            lineTo(controlPoints.getStart());
        }
        curveTo(new PointF2[] {
            controlPoints.getControl1(),
            controlPoints.getControl2(),
            controlPoints.getEnd()
        });
    }

    private void moveTo(PointF2 point)
    {
        this.writer.writePoint(point);
        this.writer.writeText(" m ");
    }

    private void lineTo(PointF2 point)
    {
        this.writer.writePoint(point);
        this.writer.writeText(" l ");
    }

    /**
     * Writes the two control points and the end point separated by spaces, then the "c" operator.
     */
    private void curveTo(PointF2[] points)
    {
        for (int i = 0; i < points.length; i++)
        {
            this.writer.writePoint(points[i]);
            if (i < points.length - 1)
                this.writer.writeText(" ");
        }
        this.writer.writeText(" c ");
    }
}
