/*
 * Exposes a cursor element's hot-spot position and image reference; x and y come from the same
 * length helper as other SVG elements, and href from the shared link helper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * A 'cursor' element: an image used as the pointer, with its hot spot (x, y).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGCursorElement")
public class SVGCursorElement extends SVGElement implements ISVGURIReference {
    public SVGCursorElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * A missing or unparsable x reads as 0, as does y, so an unset hot spot is (0, 0).
     */
    @DOMNameAttribute(name = "x")
    public SVGAnimatedLength getX() {
        return lengthAttribute("x", "0");
    }

    @DOMNameAttribute(name = "y")
    public SVGAnimatedLength getY() {
        return lengthAttribute("y", "0");
    }

    /**
     * Prefers href over xlink:href and yields an empty string when neither is set.
     */
    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
