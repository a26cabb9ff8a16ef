/*
 * Holds one cubic Bézier curve and its color as a leaf node of the document tree. The constructors
 * either store a ready curve as given or build a BezierCurve from three or four points or a point
 * array. The overloads that take a color delegate to the point-only ones first and then set the
 * color. clone rebuilds the curve from the coordinates of its four points. transform pushes those
 * same four points through a matrix and writes them back onto the existing curve object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BezierCurve;
import com.belvovio.editor.internal.c.a.pd.internal.colors.Colors;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;

@ApiType
@DocReference(id = "T:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment")
public class BezierSegment extends DomNode implements com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierSegment {
    
    /**
     * Starts as the palette default; only the constructors and setter that take a color replace
     * it, and clone passes this same reference to the new segment.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.curveColor")
    private com.belvovio.editor.internal.drawing.DrawingColor curveColor = Colors.palette.defaultColor;
    
    /**
     * Stays null after the no-argument and color-only constructors, and clone and transform read
     * its points directly, so a curve must be set before either is called.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.mBezier")
    private com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve bezier;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.Curve")
    public final com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve getBezier() {
        return bezier;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.Curve")
    public final void setBezier(com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve value) {
        // Stores the reference as given, so the caller and this segment share one curve object.
        bezier = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.CurveColor")
    public final com.belvovio.editor.internal.drawing.DrawingColor getCurveColor() {
        return curveColor;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.CurveColor")
    public final void setCurveColor(com.belvovio.editor.internal.drawing.DrawingColor value) {
        curveColor = value;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor()")
    public BezierSegment() {

    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(IApsBezierCurve)")
    public BezierSegment(final com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve curve) {
        bezier = curve;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(IApsBezierCurve,IDrColor)")
    public BezierSegment(final com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierCurve curve,
                         final com.belvovio.editor.internal.drawing.DrawingColor color) {
        // Delegates so the curve is set first, then overrides the default color.
        this(curve);
        curveColor = color;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(IDrColor)")
    public BezierSegment(final  com.belvovio.editor.internal.drawing.DrawingColor color) {
        curveColor = color;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(PointF,PointF,PointF)")
    public BezierSegment(final PointF2 p1, final PointF2 p2, final PointF2 p3) {
        // Only three points are handed over here; which of them become start, control or end
        // points is decided by the BezierCurve constructor.
        bezier = new BezierCurve(p1.copy(), p2.copy(), p3.copy());
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(PointF,PointF,PointF,IDrColor)")
    public BezierSegment(final PointF2 p1, final PointF2 p2, final PointF2 p3, final com.belvovio.editor.internal.drawing.DrawingColor color) {
        // The delegated constructor calls copy() on the points again before building the curve.
        this(p1.copy(), p2.copy(), p3.copy());
        curveColor = color;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(PointF,PointF,PointF,PointF)")
    public BezierSegment(final PointF2 p1, final PointF2 p2, final PointF2 p3, final PointF2 p4) {
        // Argument order maps to p1 = start, p2 = first control, p3 = second control, p4 = end.
        bezier = new BezierCurve();
        bezier.setStartPoint(p1.copy());
        bezier.setControlPoint1(p2.copy());
        bezier.setControlPoint2(p3.copy());
        bezier.setEndPoint(p4.copy());
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(PointF,PointF,PointF,PointF,IDrColor)")
    public BezierSegment(final PointF2 p1, final PointF2 p2, final PointF2 p3, final PointF2 p4, final com.belvovio.editor.internal.drawing.DrawingColor color) {
        this(p1.copy(), p2.copy(), p3.copy(), p4.copy());
        curveColor = color;
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(PointF[])")
    public BezierSegment(final PointF2[] ctrlPoints){
        // Needs at least four non-null entries: fewer throws ArrayIndexOutOfBoundsException, a
        // null entry throws NullPointerException, and entries after index 3 are ignored.
        this(ctrlPoints[0].copy(), ctrlPoints[1].copy(), ctrlPoints[2].copy(), ctrlPoints[3].copy());
    }

    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.#ctor(PointF[],IDrColor)")
    public BezierSegment(final PointF2[] ctrlPoints, final com.belvovio.editor.internal.drawing.DrawingColor color){
        this(ctrlPoints[0].copy(), ctrlPoints[1].copy(), ctrlPoints[2].copy(), ctrlPoints[3].copy(), color);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.Accept(IApsDocumentVisitor)")
    public void accept(final ApsDocumentVisitor visitor) {
        // Only the end callback is made; there is no matching start callback and no children to
        // visit.
        visitor.endVisitBezierSegment(this);
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.Clone()")
    public final com.belvovio.editor.internal.c.a.pd.internal.aps.ApsElement clone() {
        // Builds the new curve from raw x/y values of the four points rather than from the point
        // objects themselves.
        BezierCurve newCurve = new BezierCurve();
        newCurve.setStartPoint(new PointF2(bezier.getStartPoint().getX(), bezier.getStartPoint().getY()));
        newCurve.setEndPoint(new PointF2(bezier.getEndPoint().getX(), bezier.getEndPoint().getY()));
        newCurve.setControlPoint1(new PointF2(bezier.getControlPoint1().getX(), bezier.getControlPoint1().getY()));
        newCurve.setControlPoint2(new PointF2(bezier.getControlPoint2().getX(), bezier.getControlPoint2().getY()));

        // The segment gets a copy of newCurve and the same color reference; copyTo then writes
        // newCurve's values into that stored curve, which the cast requires to be a BezierCurve.
        BezierSegment segm = new BezierSegment(newCurve.copy(), curveColor);
        newCurve.copyTo((BezierCurve) segm.bezier);

        return segm;
    }

    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.APS.DOM.Nodes.ApsBezierSegment.Transform(IDrMatrix)")
    public final void transform(final DrawingMatrix matrix) {
        // A four-slot array is filled in the order start, control 1, control 2, end, and the same
        // indices are used to write the results back.
        PointF2[] pts = (PointF2[]) Arrays2.toJava(Arrays2.createInstance(TypeHelper.typeOf(PointF2.class), 4));
        bezier.getStartPoint().copyTo(pts[0]);
        bezier.getControlPoint1().copyTo(pts[1]);
        bezier.getControlPoint2().copyTo(pts[2]);
        bezier.getEndPoint().copyTo(pts[3]);

        // The transformed coordinates are read back from pts afterwards, so transformPoints must
        // update the array in place.
        matrix.transformPoints(pts);

        // The existing curve object is updated rather than replaced, so anything holding a
        // reference to it sees the new points.
        bezier.setStartPoint(pts[0].copy());
        bezier.setControlPoint1(pts[1].copy());
        bezier.setControlPoint2(pts[2].copy());
        bezier.setEndPoint(pts[3].copy());
    }
}
