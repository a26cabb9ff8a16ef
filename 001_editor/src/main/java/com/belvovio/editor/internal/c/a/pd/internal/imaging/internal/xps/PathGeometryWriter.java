/*
 * Turns a PathShape into XPS path markup text. toPathData starts a fresh builder, writes the
 * optional fill-rule prefix, then lets the shape's accept call back the visit methods, which all
 * append to that one shared builder. Visiting a figure sets startPending so that the figure's
 * first drawing segment opens with M, and visitAlt appends Z for closed figures. builder is an
 * instance field replaced on each call, so one instance must not build two strings at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class PathGeometryWriter extends ElementVisitor {
    private TextBuilder2 builder;
    /**
     * True from a figure's visit until some segment has written that figure's M command.
     */
    private boolean startPending;

    public String toPathData(PathShape path) {
        builder = new TextBuilder2();
        // "F 1" selects the nonzero fill rule in XPS path markup
        if (path.getFillMode() == 1)
            builder.append("F 1 ");
        path.accept(this);
        return builder.toString();
    }

    @Override
    public void visit(PathFigure figure) {
        startPending = true;
    }

    @Override
    public void visitAlt(PathFigure figure) {
        if (figure.isClosed())
            builder.append("Z");
    }

    @Override
    public void visit(PolyLineSegment segment) {
        ObjectList points = segment.getPoints();
        // An empty list writes nothing and leaves startPending set, so the next segment still
        // supplies the move.
        if (points.isEmpty())
            return;
        int i = 0;
        if (startPending) {
            appendMoveTo((PointF2) points.get_Item(i++));
            startPending = false;
        }

        // For points (0,0),(4,0),(4,3) at a figure's start, the first becomes M and the other two
        // become L.
        for (int n = points.size(); i < n; i++)
            appendLineTo((PointF2) points.get_Item(i));
    }

    @Override
    public void visit(BezierSegment3 segment) {
        // A Bezier that is not first in its figure draws a line to its own start, joining it to
        // wherever the previous segment ended; the curve then follows as C with both control
        // points and the end point.
        if (startPending) {
            appendMoveTo(segment.getPoints().getStart());
            startPending = false;
        } else
            appendLineTo(segment.getPoints().getStart());

        appendCurve(new PointF2[]{
                segment.getPoints().getControl1(),
                segment.getPoints().getControl2(),
                segment.getPoints().getEnd()
        });
    }

    private void appendMoveTo(PointF2 point) {
        builder.append("M");
        appendPoint(point);
    }

    private void appendLineTo(PointF2 point) {
        builder.append("L");
        appendPoint(point);
    }

    private void appendCurve(PointF2[] points) {
        builder.append("C");

        for (PointF2 item : points)
            appendPoint(item);
    }

    private void appendPoint(PointF2 point) {
        builder.append(NumberFormatUtil.formatFloatFinite(point.getX()));
        builder.append(",");
        builder.append(NumberFormatUtil.formatFloatFinite(point.getY()));
        builder.append(" ");
    }
}
