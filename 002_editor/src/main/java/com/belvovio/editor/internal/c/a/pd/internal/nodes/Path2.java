/*
 * Represents a vector path as a composite node whose children are figures, with the pen, brush,
 * clip path, fill mode, hyperlink and render transform used to draw them. Static factories build a
 * one-figure path from a line, polyline, rectangle or point. Visitors walk it through accept,
 * which wraps the base-class traversal between a start callback and an end callback. clone and
 * transform treat every child as a PathFigure, while isLastFigureClosed also follows a nested path
 * when it is the last child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsHyperlink;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsPath")
public class Path2 extends CompositeNode implements ApsPath {
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPath.mBrush")
    private Brush2 brush;
    /**
     * Another path used as the clip region; clone passes this same reference on, so copies share
     * it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPath.mClip")
    private ApsPath clip;
    /**
     * Starts at 0; the setter stores any int without checking its range.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPath.mFillMode")
    private int fillMode = 0;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Brush")
    public final Brush2 getBrush() {
        return this.brush;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Brush")
    public final void setBrush(Brush2 value) {
        brush = value;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPath.mHyperlink")
    private ApsHyperlink hyperlink;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Clip")
    public final ApsPath getClip() {
        return this.clip;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Clip")
    public final void setClip(ApsPath value) {
        clip = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.FillMode")
    public final int getFillMode() {
        return this.fillMode;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.FillMode")
    public final void setFillMode(int value) {
        fillMode = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Hyperlink")
    public final ApsHyperlink getHyperlink() {
        return this.hyperlink;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Hyperlink")
    public final void setHyperlink(ApsHyperlink value) {
        hyperlink = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.IsLastFigureClosed")
    public final boolean isLastFigureClosed() {
        // An empty path has no last figure, so it reports itself as open.
        if (getCount() == 0) {
            return false;
        }
        // Only the last child decides the result; earlier figures may be open or closed without
        // effect.
        ApsElement last = this.getItem(getCount() - 1);
        PathFigure figure = TypeHelper.tryCast(last, PathFigure.class);
        if (figure != null) {
            return figure.isClosed();
        }
        // A nested path as the last child is asked recursively, so the answer comes from the
        // innermost last figure: a path whose last child is a path ending in a closed figure
        // yields true.
        Path2 path = TypeHelper.tryCast(last, Path2.class);
        if (path != null) {
            return path.isLastFigureClosed();
        }
        // Any other kind of last child counts as not closed.
        return false;
    }

    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPath.mPen")
    private DrawingPen pen;
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPath.mRenderTransform")
    private DrawingMatrix renderTransform;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Pen")
    public final DrawingPen getPen() {
        return this.pen;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.Pen")
    public final void setPen(DrawingPen value) {
        pen = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.RenderTransform")
    public final DrawingMatrix getRenderTransform() {
        return this.renderTransform;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPath.RenderTransform")
    public final void setRenderTransform(DrawingMatrix value) {
        renderTransform = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.#ctor()")
    public Path2() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.#ctor(IDrPen)")
    public Path2(DrawingPen pen) {
        // Only the pen is set; brush, clip, hyperlink and render transform stay null and the fill
        // mode stays 0.
        this.pen = pen;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        // The start callback runs before the base class handles the node and the end callback runs
        // after it, so a visitor sees everything reached through this path nested between the two
        // calls.
        visitor.visitPathStart(this);
        super.accept(visitor);
        visitor.endVisitPath(this);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.Clone()")
    public final ApsPath clone() {
        // Pen, brush, clip and render transform are handed over as the same object references, so
        // the new path shares them with this one; only the figures are cloned one by one.
        Path2 newPath = new Path2();
        newPath.setPen(this.pen);
        newPath.setBrush(this.brush);
        newPath.setClip(this.clip);
        newPath.setRenderTransform(this.renderTransform);
        newPath.setFillMode(this.fillMode);

        for (int i = 0; i < getCount(); i++) {
            // Every child must be a PathFigure here; any other node, including a nested path,
            // makes this cast throw ClassCastException.
            PathFigure figure = (PathFigure) getItem(i);
            newPath.add(figure.clone());
        }

        return newPath;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.FromLine(PointF,PointF)")
    public static ApsPath fromLine(PointF2 p1, PointF2 p2) {
        ApsPath path = new Path2();
        path.add(PathFigure.fromLine(p1.copy(), p2.copy()));
        return path;
    }

    /**
     * The square spans one unit each way from the point: point (10, 5) gives the rectangle at (9,
     * 4) with width and height 2, covering x from 9 to 11 and y from 4 to 6.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.FromPoint(PointF,IDrPen)")
    public static ApsPath fromPoint(PointF2 point, DrawingPen pen) {
        // A point is drawn as a 2x2 square centred on it.
        ApsPath path = fromRectangle(new RectangleF2(point.getX() - 1, point.getY() - 1, 2, 2));
        // The pen is attached after the figure is built, because the one-argument rectangle
        // factory leaves it null.
        path.setPen(pen);
        return path;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.FromPolyLine(PointF[],bool)")
    public static ApsPath fromPolyLine(PointF2[] polyline, boolean close) {
        ApsPath path = new Path2();
        // The close flag goes to PathFigure.fromPolyLine unchanged, and the result holds exactly
        // one figure.
        path.add(PathFigure.fromPolyLine(polyline, close));
        return path;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.FromRectangle(RectangleF)")
    public static ApsPath fromRectangle(RectangleF2 rect) {
        ApsPath path = new Path2();
        path.add(PathFigure.fromRectangle(rect.copy()));
        return path;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.FromRectangle(RectangleF,IDrPen)")
    public static ApsPath fromRectangle(RectangleF2 rect, DrawingPen pen) {
        // Delegates to the one-argument factory and then attaches the pen; on this route the
        // rectangle passes through copy() twice.
        ApsPath path = fromRectangle(rect.copy());
        path.setPen(pen);
        return path;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPath.Transform(IDrMatrix)")
    public final void transform(final DrawingMatrix matrix) {
        // Transforms each figure in place, in child order; like clone, it needs every child to be
        // a PathFigure. The path's own render transform is left as it is.
        for (int i = 0; i < getCount(); i++) {
            final PathFigure figure = (PathFigure) getItem(i);
            figure.transform(matrix);
        }
    }
}
