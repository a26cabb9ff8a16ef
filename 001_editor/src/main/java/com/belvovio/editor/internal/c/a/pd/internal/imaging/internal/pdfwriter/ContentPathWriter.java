/*
 * Turns path figures into PDF path operators written to a PdfStream, as a visitor over figures and
 * their segments. All state is the firstSegment flag. Visiting a figure resets the flag. Polyline
 * and Bezier visits then emit the figure's first point as an "m" move, and later points as "l"
 * lines or "c" curves. visitAlt writes "h" to close a figure. Because the flag is shared, visits
 * for one figure must not interleave with another's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class ContentPathWriter extends ElementVisitor {
    private final PdfStream output;
    /**
     * True until the current figure has written a point; it picks a move or a line for the next
     * start point.
     */
    private boolean firstSegment;

    public ContentPathWriter(PdfStream output) {
        this.output = output;
    }

    @Override
    public void visit(PathFigure pathFigure) {
        // Resetting per figure makes its first point start a new subpath, so the figure is not
        // joined to the previous one by a line.
        this.firstSegment = true;
    }

    @Override
    public void visitAlt(PathFigure pathFigure) {
        // An open figure, or one with no point written since the reset, gets no close operator, so
        // an empty figure emits nothing.
        if (!this.firstSegment && pathFigure.isClosed()) {
            this.output.writeOperator("h");
        }
    }

    @Override
    public void visit(PolyLineSegment poly) {
        ObjectList points = poly.getPoints();
        int pointCount = points.size();
        if (pointCount > 0) {
            for (int i = 0; i < pointCount; i++) {
                // On a fresh figure, point 0 becomes a move and the rest become lines, so points
                // A, B, C give "A m B l C l". Otherwise even point 0 is a line, joining it to the
                // previous segment's end.
                if (this.firstSegment) {
                    this.moveTo((PointF2) points.get_Item(0));
                    this.firstSegment = false;
                } else {
                    this.lineTo((PointF2) points.get_Item(i));
                }
            }
        }
    }

    @Override
    public void visit(BezierSegment3 segment) {
        BezierSegment2 points = segment.getPoints();
        // The "c" operator does not carry its start point, so it is written first: as a move on a
        // fresh figure, otherwise as a line from the current point.
        if (this.firstSegment) {
            this.moveTo(points.getStartPoint());
            this.firstSegment = false;
        } else {
            this.lineTo(points.getStartPoint());
        }
        // "c" takes exactly three points in this order: the first control point, the second
        // control point, then the end point.
        PointF2[] controlPoints = new PointF2[3];
        controlPoints[0] = points.getControl1();
        controlPoints[1] = points.getControl2();
        controlPoints[2] = points.getEndPoint();
        this.curveTo(controlPoints);
    }

    private void moveTo(PointF2 point) {
        this.output.writeRange(point);
        this.output.writeText(" m ");
    }

    private void lineTo(PointF2 point) {
        this.output.writeRange(point);
        this.output.writeText(" l ");
    }

    private void curveTo(PointF2[] controlPoints) {
        for (int i = 0; i < controlPoints.length; ++i) {
            this.output.writeRange(controlPoints[i]);
            // Points are separated by single spaces with none after the last, so P1, P2, P3 give
            // "P1 P2 P3 c ".
            if (i < controlPoints.length - 1) {
                this.output.writeText(" ");
            }
        }
        this.output.writeText(" c ");
    }
}
