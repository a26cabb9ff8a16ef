/*
 * Walks APS path figures and writes them as path operators. Each figure opens with a moveTo at its
 * first segment's start, polyline points become lineTo calls, Bezier segments become curveTo
 * calls, and a closed figure ends with closePath. The figureStarted flag carries the start of a
 * figure from visitPathFigureStart to the first segment that follows.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.content.PathOperators;

class PathSegmentWriter extends ApsVisitor {
    private final PathOperators writer;

    public PathSegmentWriter(PathOperators writer) {
        this.writer = writer;
    }

    public PathSegmentWriter(PathOperators writer, float offset) {
        this(writer);
        this.offset = offset;
    }

    private float offset;
    private boolean figureStarted;

    @Override
    public void visitPathFigureStart(PathFigure pathFigure) {
        this.figureStarted = true;
    }

    @Override
    public void visitPathFigureEnd(PathFigure pathFigure) {
        if (pathFigure.isClosed()) {
            writer.closePath();
        }
    }

    @Override
    public void visitPolyLineSegment(BezierSegment2 segment) {
        // An empty segment writes nothing and leaves figureStarted set, so the next segment still
        // opens the figure.
        if (segment.getPoints().size() <= 0) return;

        if (this.figureStarted) {
            PointF2 start = segment.getPoints().get(0).copy();
            writer.moveTo(start.getX(), start.getY());
            this.figureStarted = false;
        }
        // Every point gets a lineTo, including the first, which right after a moveTo draws to the
        // point just moved to.
        for (PointF2 point : segment.getPoints()) {
            writer.lineTo(point.getX(), point.getY());
        }
    }

    @Override
    public void visitBezierSegment(BezierSegment3 segment) {
        if (this.figureStarted) {
            writer.moveTo(segment.getPoints().getStart().getX(), segment.getPoints().getStart().getY());
            this.figureStarted = false;
        } else {
            writer.lineTo(segment.getPoints().getStart().getX(), segment.getPoints().getStart().getY());
        }
        writer.curveTo(segment.getPoints().getControl1().getX(), segment.getPoints().getControl1().getY(),
                segment.getPoints().getControl2().getX(), segment.getPoints().getControl2().getY(),
                segment.getPoints().getEnd().getX(), segment.getPoints().getEnd().getY());
    }
}
