/*
 * Declares a read-only view of resolved style values, chiefly SVG geometry and painting
 * properties, handed out as typed objects instead of CSS text. Lengths come back as Numeric,
 * paints as IBrush, the transform as Matrix2 and markers as SVGMarkerElement references.
 * Keyword-like properties come back either as CSSValue or as int codes, while opacities and the
 * miter limit are floats. The interface has only getters, so values can be read through it but not
 * changed. It extends Disposable, so a holder should dispose it once done reading.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGMarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiType
@DocReference(docId = "T:Aspose.Html.Dom.Css.IResolvedStyleDeclaration")
public interface ResolvedStyleDeclaration extends Disposable {
    /**
     * The clip path comes back as a Glyph2 object rather than as CSS text.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.ClipPath")
    Glyph2 getClipPath();

    /**
     * Clip rule, fill rule, stroke linecap and stroke linejoin are all returned as int codes
     * rather than keyword text, so callers compare numbers.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.ClipRule")
    int getClipRule();

    /**
     * cx and cy, like r, rx, ry, x, y, width and height below, come back as Numeric rather than as
     * unparsed length text.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Cx")
    Numeric getCx();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Cy")
    Numeric getCy();

    /**
     * Display, font kerning, overflow, visibility and white space stay CSSValue objects, so their
     * keywords are read through that type.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Display")
    CSSValue getDisplay();

    /**
     * Fill is returned as an IBrush rather than as paint text; stroke below uses the same type.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Fill")
    IBrush getFill();

    /**
     * Fill, stroke and overall opacity are plain floats rather than Numeric values.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.FillOpacity")
    float getFillOpacity();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.FillRule")
    int getFillRule();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.FontKerning")
    CSSValue getFontKerning();

    /**
     * Font size, letter spacing and word spacing use the same Numeric type as the geometric
     * lengths.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.FontSize")
    Numeric getFontSize();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Height")
    Numeric getHeight();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.LetterSpacing")
    Numeric getLetterSpacing();

    /**
     * Each marker getter returns the SVGMarkerElement itself rather than a url reference, so the
     * start, mid and end markers can be reached without a lookup by id.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.MarkerEnd")
    SVGMarkerElement getMarkerEnd();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.MarkerMid")
    SVGMarkerElement getMarkerMid();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.MarkerStart")
    SVGMarkerElement getMarkerStart();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Opacity")
    float getOpacity();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Overflow")
    CSSValue getOverflow();

    /**
     * Paint order is the only property returned as a CSSValueList, with its entries kept in order.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.PaintOrder")
    CSSValueList getPaintOrder();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.R")
    Numeric getR();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Rx")
    Numeric getRx();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Ry")
    Numeric getRy();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Stroke")
    IBrush getStroke();

    /**
     * The dash pattern is a raw float array; its offset is a separate Numeric returned by
     * getStrokeDashoffset.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeDasharray")
    float[] getStrokeDasharray();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeDashoffset")
    Numeric getStrokeDashoffset();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeLinecap")
    int getStrokeLinecap();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeLinejoin")
    int getStrokeLinejoin();

    /**
     * Miter limit is a bare float ratio, not a Numeric length.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeMiterlimit")
    float getStrokeMiterlimit();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeOpacity")
    float getStrokeOpacity();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.StrokeWidth")
    Numeric getStrokeWidth();

    /**
     * The transform is already a Matrix2 object rather than a list of transform functions.
     */
    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Transform")
    Matrix2 getTransform();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Visibility")
    CSSValue getVisibility();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.WhiteSpace")
    CSSValue getWhiteSpace();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Width")
    Numeric getWidth();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.WordSpacing")
    Numeric getWordSpacing();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.X")
    Numeric getX();

    @ApiOverride
    @DocReference(docId = "P:Aspose.Html.Dom.Css.IResolvedStyleDeclaration.Y")
    Numeric getY();
}
