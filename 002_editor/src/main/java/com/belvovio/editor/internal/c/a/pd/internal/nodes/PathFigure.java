/*
 * Represents one figure of a path as a composite node whose children are segments, plus a closed
 * flag. The add methods turn arcs, lines, Bézier point runs, polylines and rectangles into
 * BezierSegment or PolyLineSegment children appended through add(). The static from* factories
 * create an empty figure, set the closed flag where they choose to, and call the matching add
 * method. simplify collapses a figure made only of polylines into a single polyline without
 * near-duplicate points. clone and transform walk the children by index and expect each child to
 * implement the segment and transformable interfaces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsArc;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsSegment;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTransformable;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

@ApiType
@DocReference(id = "T:Aspose.Html.APS.DOM.Nodes.ApsPathFigure")
public class PathFigure extends CompositeNode implements ApsPathFigure {
    
    /**
     * Only stored, read and copied by clone; none of the add methods change it. fromLine leaves it
     * false, fromPolyBezier sets false, fromRectangle sets true and fromPolyLine uses its
     * argument.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.mIsClosed")
    private boolean closed;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.IsClosed")
    public final boolean isClosed() {
        return closed;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.IsClosed")
    public final void setClosed(boolean value) {
        closed = value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.Accept(IApsDocumentVisitor)")
    public void accept(com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor visitor) {
        // The start callback must come before the children are visited through the base class, and
        // the end callback after them.
        visitor.visitPathFigureStart(this);
        super.accept(visitor);
        visitor.endVisitPathFigure(this);
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.AddArc(IApsArc)")
    public final void addArc(ApsArc arc) {
        // Adds one BezierSegment per curve, in the order the arc returns them; each curve object
        // is stored as returned.
        for (ApsBezierCurve curve : arc.toBezierCurves()) {
            add(new com.belvovio.editor.internal.c.a.pd.internal.nodes.BezierSegment(curve));
        }
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.AddArc(IApsArc,float)")
    public final void addArc(ApsArc arc, float error) {
        // The error tolerance is handed to the arc's conversion, and each returned curve is cast
        // to BezierCurve, so any other implementation throws ClassCastException.
        com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve[] curves = arc.toBezierCurves(error);

        for (com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve apsCurve : curves) {
            BezierCurve curve = ((BezierCurve) apsCurve).copy();
            add(new com.belvovio.editor.internal.c.a.pd.internal.nodes.BezierSegment(curve.copy()));
        }
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.AddLine(PointF,PointF)")
    public final void addLine(PointF2 point1, PointF2 point2) {
        // A line is stored as a two-point polyline segment.
        PolyLineSegment polyLineSegment = new PolyLineSegment();
        polyLineSegment.getPoints().addItem(point1.copy());
        polyLineSegment.getPoints().addItem(point2.copy());
        add(polyLineSegment);
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.AddPolyBezier(PointF[])")
    public final void addPolyBezier(PointF2[] points) {
        int ptCount = points.length;
        int idx = 0;

        // Consecutive segments share an end point: segment k uses points 3k..3k+3. With 7 points,
        // idx 0 takes 0..3 and idx 3 takes 3..6, then idx 6 fails 6 < 4. With 6 points only 0..3
        // is added and points 4 and 5 are dropped. Fewer than 4 points adds nothing.
        while (idx < ptCount - 3) {
            add(new com.belvovio.editor.internal.c.a.pd.internal.nodes.BezierSegment(points[idx].copy(), points[idx + 1].copy(),
                    points[idx + 2].copy(), points[idx + 3].copy()));
            idx += 3;
        }
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.AddPolyLine(PointF[])")
    public final void addPolyLine(PointF2[] points) {
        // The whole array goes to one PolyLineSegment, so any number of points becomes a single
        // child.
        add(new com.belvovio.editor.internal.c.a.pd.internal.nodes.PolyLineSegment(points));
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.AddRectangle(RectangleF)")
    public final void addRectangle(RectangleF2 rect) {
        // Corners are added top-left, top-right, bottom-right, bottom-left, without repeating the
        // first point; fromRectangle marks the figure closed instead.
        PolyLineSegment polyLineSegment = new PolyLineSegment();
        polyLineSegment.getPoints().addItem(new PointF2(rect.getLeft(), rect.getTop()));
        polyLineSegment.getPoints().addItem(new PointF2(rect.getRight(), rect.getTop()));
        polyLineSegment.getPoints().addItem(new PointF2(rect.getRight(), rect.getBottom()));
        polyLineSegment.getPoints().addItem(new PointF2(rect.getLeft(), rect.getBottom()));
        add(polyLineSegment);
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.Clone()")
    public final ApsPathFigure clone() {
        // Copies the closed flag and clones every child; a child that is not an ApsSegment throws
        // ClassCastException.
        PathFigure g = new PathFigure();
        g.closed = closed;

        for (int i = 0; i < getCount(); i++) {
            ApsElement segm = ((ApsSegment) getItem(i)).clone();
            g.add(segm);
        }

        return g;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.FromLine(PointF,PointF)")
    public static ApsPathFigure fromLine(PointF2 point1, PointF2 point2) {
        ApsPathFigure figure = new PathFigure();
        figure.addLine(point1.copy(), point2.copy());
        return figure;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.FromPolyBezier(PointF[])")
    public static ApsPathFigure fromPolyBezier(PointF2[] points) {
        ApsPathFigure pathFigure = new PathFigure();
        // Set explicitly even though a new figure already starts with closed false.
        pathFigure.setClosed(false);
        pathFigure.addPolyBezier(points);
        return pathFigure;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.FromPolyLine(PointF[],bool)")
    public static ApsPathFigure fromPolyLine(PointF2[] points, boolean closed) {
        ApsPathFigure figure = new PathFigure();
        figure.setClosed(closed);
        figure.addPolyLine(points);
        return figure;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.FromRectangle(RectangleF)")
    public static ApsPathFigure fromRectangle(RectangleF2 rect) {
        ApsPathFigure figure = new PathFigure();
        figure.setClosed(true);
        figure.addRectangle(rect.copy());

        return figure;
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.Simplify(int)")
    public final boolean simplify(int digits2) {
        // The flag ends true only if at least one child exists and every child is a
        // PolyLineSegment. An empty figure never enters the loop, so simplify returns false for
        // it.
        boolean allOfLines = false;
        for (int i = 0; i < getCount(); i++) {
            if (!TypeHelper.is(getItem(i), PolyLineSegment.class)) {
                allOfLines = false;
                break;
            }
            allOfLines = true;
        }

        if (!allOfLines) {
            // Returns without touching the children when any child is not a polyline or there are
            // no children.
            return false;
        }

        List2<PointF2> points = new List2<PointF2>();
        // prevPt is only compared once points holds something, so the first point is always kept
        // whatever its value.
        PointF2 prevPt = PointF2.EMPTY.copy();

        for (int i = 0; i < getCount(); i++) {
            Iterator iterator = TypeHelper.as(getItem(i), PolyLineSegment.class).getPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    PointF2 pt = (PointF2) iterator.next();
                    // Skip points that coincide with the last kept point after rounding.
                    if (points.size() > 0) {
                        // Differences are measured against the last kept point and rounded to
                        // digits2 decimals. With digits2 = 2 and last kept (1.000, 1.000), (1.004,
                        // 1.003) rounds to (0, 0) and is skipped. (1.008, 1.000) is still compared
                        // with (1.000, 1.000) and rounds to (0.01, 0), so it is kept.
                        float dx = (float) MathHelper.round((double) (pt.getX() - prevPt.getX()), digits2);
                        float dy = (float) MathHelper.round((double) (pt.getY() - prevPt.getY()), digits2);
                        if (Single.areEqual(dx, 0.0F) && Single.areEqual(dy, 0.0F)) {
                            continue;
                        }
                    }
                    // points and prevPt persist across the outer loop, so a polyline starting
                    // where the previous one ended loses its duplicate first point.
                    points.addItem(pt.copy());
                    pt.copyTo(prevPt);
                }
            } finally {
                // Disposes the iterator only when it implements Disposable, even if the loop exits
                // with an exception.
                if (TypeHelper.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // The children may only be cleared after every point has been read from them; the figure
        // then holds exactly one polyline.
        clear();

        PolyLineSegment newSegm = new PolyLineSegment(points);
        add(newSegm);

        // Returns true whenever the figure was rebuilt, even if no point was removed.
        return true;
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsPathFigure.Transform(IDrMatrix)")
    public final void transform(DrawingMatrix matrix) {
        for (int i = 0; i < getCount(); i++) {
            // Each child must implement ApsTransformable or a ClassCastException is thrown before
            // the remaining children are transformed.
            ApsTransformable segm = (ApsTransformable) getItem(i);
            segm.transform(matrix);
        }
    }
}
