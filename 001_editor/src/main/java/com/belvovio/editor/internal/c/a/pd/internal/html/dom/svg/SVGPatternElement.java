/*
 * Pattern tile element that exposes its unit systems, tile rectangle and href as DOM values. It
 * keeps no fields, and each getter is one call to an inherited helper with the attribute name and,
 * for most, a default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * A 'pattern' element: a tile of graphics that fills or strokes shapes.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPatternElement")
public class SVGPatternElement extends SVGFitToViewBoxElement implements ISVGFitToViewBox, ISVGURIReference {
    public SVGPatternElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the coordinate system of x, y, width and height; objectBoundingBox by default.
     */
    @DOMNameAttribute(name = "patternUnits")
    public SVGAnimatedEnumeration getPatternUnits() {
        // The units getters take an SVGUnitTypes constant as the default, while the length getters
        // below take default text.
        return unitsAttribute("patternUnits", SVGUnitTypes.SVG_UNIT_TYPE_OBJECTBOUNDINGBOX);
    }

    /**
     * Gets the coordinate system of the pattern's content; userSpaceOnUse by default.
     */
    @DOMNameAttribute(name = "patternContentUnits")
    public SVGAnimatedEnumeration getPatternContentUnits() {
        return unitsAttribute("patternContentUnits", SVGUnitTypes.SVG_UNIT_TYPE_USERSPACEONUSE);
    }

    /**
     * x, y, width and height each pass "0" as their default text, the same defaults the rect
     * element uses for position and size.
     */
    @DOMNameAttribute(name = "x")
    public SVGAnimatedLength getX() {
        return lengthAttribute("x", "0");
    }

    @DOMNameAttribute(name = "y")
    public SVGAnimatedLength getY() {
        return lengthAttribute("y", "0");
    }

    @DOMNameAttribute(name = "width")
    public SVGAnimatedLength getWidth() {
        return lengthAttribute("width", "0");
    }

    @DOMNameAttribute(name = "height")
    public SVGAnimatedLength getHeight() {
        return lengthAttribute("height", "0");
    }

    /**
     * Required by ISVGURIReference; delegates to the inherited hrefAttribute helper, as the
     * textPath element does.
     */
    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
