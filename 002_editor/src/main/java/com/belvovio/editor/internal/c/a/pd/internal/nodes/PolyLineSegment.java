/*
 * Holds one polyline segment as an ordered list of points plus a line color that starts as
 * Colors.Defaults.Empty. Most constructors fill the list from point pairs, point arrays or flat
 * float coordinate arrays, but the list constructor keeps the caller's list itself. clone builds a
 * segment with fresh point objects, and transform rewrites the points in place through a
 * DrawingMatrix. Visitors receive a single visitPolyLineSegment call, with no start and end pair.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment")
public class PolyLineSegment extends DomNode implements ApsPolyLineSegment {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment._lineColor")
    private DrawingColor lineColor = Colors.Defaults.Empty;
    /**
     * getPoints returns this same list, so callers that add or change entries alter the segment
     * directly.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.mPoints")
    private List2<PointF2> points = new List2<>();

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.LineColor")
    public final DrawingColor getLineColor() {
        return this.lineColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.Points")
    public final List2<PointF2> getPoints() {
        return this.points;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor()")
    public PolyLineSegment() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(IDrColor)")
    public PolyLineSegment(DrawingColor lineColor) {
        this.lineColor = lineColor;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(List<PointF>)")
    public PolyLineSegment(List2<PointF2> points) {
        // The given list is stored by reference: later edits by the caller show up in this
        // segment, and the reverse.
        this.points = points;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(PointF,PointF)")
    public PolyLineSegment(PointF2 p1, PointF2 p2) {
        this.points.addItem(p1.copy());
        this.points.addItem(p2.copy());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(PointF,PointF,IDrColor)")
    public PolyLineSegment(PointF2 p1, PointF2 p2, DrawingColor lineColor) {
        // The points pass through copy() here and again inside the two-point constructor.
        this(p1.copy(), p2.copy());
        this.lineColor = lineColor;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(PointF[])")
    public PolyLineSegment(PointF2[] points) {
        // A null array or a null element throws NullPointerException in this loop; an empty array
        // gives a segment with no points.
        for (PointF2 point : points) {
            this.points.addItem(point.copy());
        }
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(PointF[],IDrColor)")
    public PolyLineSegment(PointF2[] points, DrawingColor lineColor) {
        this(points);
        this.lineColor = lineColor;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(float[])")
    public PolyLineSegment(float[] data) {
        // The data holds x, y pairs; a trailing odd value is ignored.
        int pointsCount = data.length / 2;
        // Example: data {1, 2, 3, 4, 5} gives pointsCount 5 / 2 = 2 and the points (1, 2) and (3,
        // 4).
        for (int i = 0; i < pointsCount; i++) {
            this.points.addItem(new PointF2(data[i * 2], data[i * 2 + 1]));
        }
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.#ctor(float[],IDrColor)")
    public PolyLineSegment(float[] data, DrawingColor lineColor) {
        this(data);
        this.lineColor = lineColor;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        visitor.visitPolyLineSegment(this);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.Clone()")
    public final ApsElement clone() {
        // The color is passed as the same reference, while each point becomes a new PointF2 built
        // from its coordinates, so moving a point in the clone leaves the original untouched.
        PolyLineSegment newPath = new PolyLineSegment(this.lineColor);

        for (int i = 0; i < this.points.size(); i++) {
            PointF2 point = this.points.get_Item(i).copy();
            newPath.points.addItem(new PointF2(point.getX(), point.getY()));
        }

        return newPath;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsPolyLineSegment.Transform(IDrMatrix)")
    public final void transform(DrawingMatrix matrix) {
        // Copy the points into an array, transform them and write them back.
        PointF2[] ptsToTransform = (PointF2[]) Arrays2.toTypedArray(Arrays2.newArray(TypeHelper.<PointF2>getClassType(PointF2.class), this.points.size()));
        // Each slot of the array receives the current coordinates through copyTo, in list order.
        for (int i = 0; i < this.points.size(); i++) {
            this.points.get_Item(i).copyTo(ptsToTransform[i]);
        }
        // The write-back below reads the same array, so transformPoints is relied on to store its
        // results in that array.
        matrix.transformPoints(ptsToTransform);
        for (int i = 0; i < ptsToTransform.length; i++) {
            // Entries are replaced by position instead of swapping the list, so a list shared
            // through the list constructor or getPoints sees the transformed points.
            this.points.set_Item(i, ptsToTransform[i].copy());
        }
    }
}
