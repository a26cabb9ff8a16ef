/*
 * Builds a layout glyph for an SVG drawing element or a DOM text node, pairing the node with the
 * property-resolving context the glyph is given for its styles. Each of the ten createGlyph
 * overloads constructs a new concrete glyph on every call and returns it typed as Glyph3 of the
 * same node type, so the glyph's node type matches what the caller passed. The factory has no
 * fields, so one instance can be shared and its calls need no particular order. Java chooses among
 * the overloads by the argument's declared type at compile time, so a caller holding only a
 * general element reference must cast to a concrete SVG element class to reach one of these.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.embedded.ForeignObjectGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.embedded.ImageGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.CircleGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.EllipseGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.LineGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.PathGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.PolygonGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.PolylineGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.shapes.RectGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextGlyph;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Glyph3;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGCircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGEllipseElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGForeignObjectElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGLineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPathElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolygonElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGPolylineElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGRectElement;

@DocReference(qualifiedId = "T:Aspose.Html.Dom.Svg.Rendering.GlyphFactory")
public class GlyphFactory
{
    /**
     * Circle elements become a CircleGlyph. The element and context go straight to its
     * constructor, and nothing is checked or copied here.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGCircleElement,IPropertyResolvingContext)")
    public Glyph3<SVGCircleElement> createGlyph(SVGCircleElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGCircleElement> glyph = new CircleGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * Ellipse elements become an EllipseGlyph, built from the same two arguments in the same order
     * as every other overload.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGEllipseElement,IPropertyResolvingContext)")
    public Glyph3<SVGEllipseElement> createGlyph(SVGEllipseElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGEllipseElement> glyph = new EllipseGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * A foreignObject element becomes a ForeignObjectGlyph from the embedded-content package, not
     * from the shapes package that the geometric elements use.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGForeignObjectElement,IPropertyResolvingContext)")
    public Glyph3<SVGForeignObjectElement> createGlyph(
            SVGForeignObjectElement element,
            IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGForeignObjectElement> glyph = new ForeignObjectGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * Image elements also map to an embedded-content glyph, ImageGlyph, rather than to a shape
     * glyph.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGImageElement,IPropertyResolvingContext)")
    public Glyph3<SVGImageElement> createGlyph(SVGImageElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGImageElement> glyph = new ImageGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * Line elements become a LineGlyph from the shapes package.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGLineElement,IPropertyResolvingContext)")
    public Glyph3<SVGLineElement> createGlyph(SVGLineElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGLineElement> glyph = new LineGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * Path elements become a PathGlyph. The declared return type stays Glyph3 of the element type,
     * so callers never see the concrete glyph class.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGPathElement,IPropertyResolvingContext)")
    public Glyph3<SVGPathElement> createGlyph(SVGPathElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGPathElement> glyph = new PathGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * Polygon and polyline elements have separate overloads and glyph classes, PolygonGlyph and
     * PolylineGlyph.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGPolygonElement,IPropertyResolvingContext)")
    public Glyph3<SVGPolygonElement> createGlyph(SVGPolygonElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGPolygonElement> glyph = new PolygonGlyph(element, propertyResolvingContext);
        return glyph;
    }

    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGPolylineElement,IPropertyResolvingContext)")
    public Glyph3<SVGPolylineElement> createGlyph(
            SVGPolylineElement element,
            IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGPolylineElement> glyph = new PolylineGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * Rect elements become a RectGlyph from the shapes package.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(SVGRectElement,IPropertyResolvingContext)")
    public Glyph3<SVGRectElement> createGlyph(SVGRectElement element, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<SVGRectElement> glyph = new RectGlyph(element, propertyResolvingContext);
        return glyph;
    }

    /**
     * This is the only overload that takes a DOM text node instead of an SVG element, and it
     * returns a TextGlyph typed on Text.
     */
    @ApiType
    @ApiExposed
    @DocReference(qualifiedId = "M:Aspose.Html.Dom.Svg.Rendering.GlyphFactory.CreateGlyph(Text,IPropertyResolvingContext)")
    public Glyph3<Text> createGlyph(Text text, IPropertyResolvingContext propertyResolvingContext)
    {
        Glyph3<Text> glyph = new TextGlyph(text, propertyResolvingContext);
        return glyph;
    }
}
