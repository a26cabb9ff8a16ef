/*
 * Declares the path-building calls of a canvas 2D context: moving the current point, adding
 * straight lines, quadratic and cubic curves, arcs, ellipses and rectangles, and closing the
 * current subpath. As in the canvas standard, the calls add to one path in the order they are
 * made. moveTo starts a new subpath, and closePath joins the end of a subpath back to its start.
 * The arc and ellipse overloads each share one DOM name and differ only by the anticlockwise flag,
 * and angles are in radians.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Holds no state; each method is bound to the camel-case DOM name on its annotation.
 */
@PreservedMember
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
@ApiMember
@DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "T:Aspose.Html.Dom.Canvas.ICanvasPathMethods")
public interface ICanvasPathMethods {
    /**
     * Arc centred at (x, y) from startAngle to endAngle; this form has no direction flag, and the
     * standard's default sweep is clockwise.
     */
    @DOMNameAttribute(name = "arc")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Arc(#5)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Arc", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Arc(double,double,double,double,double)")
    void arc(double x, double y, double radius, double startAngle, double endAngle);

    /**
     * Shares "arc" with the five-argument form; with anticlockwise true, a sweep from 0 to PI/2
     * covers three quarters of the circle, not one.
     */
    @DOMNameAttribute(name = "arc")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Arc(#6)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Arc", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Arc(double,double,double,double,double,bool)")
    void arc(double x, double y, double radius, double startAngle, double endAngle, boolean anticlockwise);

    /**
     * Rounded corner between the current point, (x1, y1) and (x2, y2), tangent to both lines at
     * the given radius.
     */
    @DOMNameAttribute(name = "arcTo")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.ArcTo(#5)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.ArcTo", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.ArcTo(double,double,double,double,double)")
    void arcTo(double x1, double y1, double x2, double y2, double radius);

    /**
     * Cubic curve from the current point to (x, y), shaped by two control points.
     */
    @DOMNameAttribute(name = "bezierCurveTo")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.BezierCurveTo(#6)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.BezierCurveTo", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.BezierCurveTo(double,double,double,double,double,double)")
    void bezierCurveTo(double cp1x, double cp1y, double cp2x, double cp2y, double x, double y);

    /**
     * Takes no arguments; it closes the current subpath back to its starting point.
     */
    @DOMNameAttribute(name = "closePath")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.ClosePath", matchedWithTruncatedParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.ClosePath", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.ClosePath()")
    void closePath();

    /**
     * Ellipse with separate x and y radii, turned by rotation radians and swept from startAngle to
     * endAngle.
     */
    @DOMNameAttribute(name = "ellipse")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Ellipse(#7)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Ellipse", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Ellipse(double,double,double,double,double,double,double)")
    void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle);

    /**
     * Adds the direction flag and shares the "ellipse" DOM name with the seven-argument form.
     */
    @DOMNameAttribute(name = "ellipse")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Ellipse(#8)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Ellipse", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Ellipse(double,double,double,double,double,double,double,bool)")
    void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle, boolean anticlockwise);

    /**
     * Straight segment from the current point to (x, y).
     */
    @DOMNameAttribute(name = "lineTo")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.LineTo(#2)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.LineTo", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.LineTo(double,double)")
    void lineTo(double x, double y);

    /**
     * Starts a new subpath at (x, y) and draws nothing.
     */
    @DOMNameAttribute(name = "moveTo")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.MoveTo(#2)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.MoveTo", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.MoveTo(double,double)")
    void moveTo(double x, double y);

    /**
     * Quadratic curve to (x, y) with the single control point (cpx, cpy).
     */
    @DOMNameAttribute(name = "quadraticCurveTo")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.QuadraticCurveTo(#4)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.QuadraticCurveTo", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.QuadraticCurveTo(double,double,double,double)")
    void quadraticCurveTo(double cpx, double cpy, double x, double y);

    /**
     * Closed rectangular subpath from corner (x, y); rect(10, 20, 30, 40) spans x from 10 to 40
     * and y from 20 to 60.
     */
    @DOMNameAttribute(name = "rect")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Rect(#4)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Rect", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasPathMethods.Rect(double,double,double,double)")
    void rect(double x, double y, double width, double height);
}
