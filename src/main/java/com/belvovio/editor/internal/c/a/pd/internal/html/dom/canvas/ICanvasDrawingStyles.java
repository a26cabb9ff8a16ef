/*
 * Declares the drawing-style state of a canvas 2D context as getter and setter pairs: font, line
 * cap and join, line width, miter limit, dash offset, text alignment and baseline. The dash
 * pattern is reached through separate getLineDash and setLineDash methods. Each getter shares its
 * DOMNameAttribute name with its setter, so the two together form one named property, while the
 * dash methods keep their own names. Keyword styles travel as strings and numeric ones as doubles,
 * and implementers hold the values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Every member carries PreservedMember and a camel-case DOM name that matches the canvas style
 * property or method it stands for.
 */
@PreservedMember
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
@ApiMember
@DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "T:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles")
public interface ICanvasDrawingStyles {
    /**
     * Font as the canvas standard defines it: a CSS font shorthand string such as "10px
     * sans-serif".
     */
    @DOMNameAttribute(name = "font")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.Font")
    String getFont();

    /**
     * Shares the "font" DOM name with the getter, so the two form one property.
     */
    @DOMNameAttribute(name = "font")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.Font")
    void setFont(String value);

    /**
     * Line cap as a keyword string, one of butt, round or square in the canvas standard, rather
     * than an enum type.
     */
    @DOMNameAttribute(name = "lineCap")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineCap")
    String getLineCap();

    /**
     * Shares "lineCap" with the getter; any string can be passed at this level, and the
     * implementer decides how keywords are validated.
     */
    @DOMNameAttribute(name = "lineCap")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineCap")
    void setLineCap(String value);

    /**
     * Offset in the same units as the dash segments; it shifts where the dash pattern starts along
     * the path.
     */
    @DOMNameAttribute(name = "lineDashOffset")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineDashOffset")
    double getLineDashOffset();

    /**
     * Paired with getLineDashOffset under the "lineDashOffset" name.
     */
    @DOMNameAttribute(name = "lineDashOffset")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineDashOffset")
    void setLineDashOffset(double value);

    /**
     * Join style as a keyword string, one of round, bevel or miter in the canvas standard.
     */
    @DOMNameAttribute(name = "lineJoin")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineJoin")
    String getLineJoin();

    /**
     * Shares "lineJoin" with the getter.
     */
    @DOMNameAttribute(name = "lineJoin")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineJoin")
    void setLineJoin(String value);

    /**
     * Stroke width in coordinate-space units, carried as a double.
     */
    @DOMNameAttribute(name = "lineWidth")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineWidth")
    double getLineWidth();

    /**
     * Paired with getLineWidth under the "lineWidth" name.
     */
    @DOMNameAttribute(name = "lineWidth")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.LineWidth")
    void setLineWidth(double value);

    /**
     * Limit on the ratio of miter length to line width; it matters only when the join is miter.
     */
    @DOMNameAttribute(name = "miterLimit")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.MiterLimit")
    double getMiterLimit();

    /**
     * Paired with getMiterLimit under the "miterLimit" name.
     */
    @DOMNameAttribute(name = "miterLimit")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.MiterLimit")
    void setMiterLimit(double value);

    /**
     * Horizontal text alignment keyword, carried as a string.
     */
    @DOMNameAttribute(name = "textAlign")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.TextAlign")
    String getTextAlign();

    /**
     * Paired with getTextAlign under the "textAlign" name.
     */
    @DOMNameAttribute(name = "textAlign")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.TextAlign")
    void setTextAlign(String value);

    /**
     * Vertical text baseline keyword as a string; TextBaseline in this package gives six such
     * values as int constants.
     */
    @DOMNameAttribute(name = "textBaseline")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.TextBaseline")
    String getTextBaseline();

    /**
     * Paired with getTextBaseline under the "textBaseline" name.
     */
    @DOMNameAttribute(name = "textBaseline")
    @PreservedMember
    @ApiOverride()
    @DocReference(mapped = true, matchKind = "origin", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.TextBaseline")
    void setTextBaseline(String value);

    /**
     * Dash pattern as an array of segment lengths that alternate between dash and gap.
     */
    @DOMNameAttribute(name = "getLineDash")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.GetLineDash", matchedWithTruncatedParams = "M:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.GetLineDash", docId = "M:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.GetLineDash()")
    double[] getLineDash();

    /**
     * In the canvas standard this mirrors, an odd-length list is repeated to make its length even,
     * so [5,10,15] becomes [5,10,15,5,10,15].
     */
    @DOMNameAttribute(name = "setLineDash")
    @PreservedMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", extraMatch = "", matchedWithOrder = "M:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.SetLineDash(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.SetLineDash", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Canvas.ICanvasDrawingStyles.SetLineDash(double[])")
    void setLineDash(double[] segments);
}
