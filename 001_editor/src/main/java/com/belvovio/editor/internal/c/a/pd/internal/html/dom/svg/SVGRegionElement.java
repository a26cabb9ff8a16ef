package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * The region shared by 'filter' and 'mask' (SVGFilterElement, SVGMaskElement): x, y, width and
 * height, by default 10% beyond the bounding box on each side.
 */
abstract class SVGRegionElement extends SVGElement {
    SVGRegionElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "x")
    public SVGAnimatedLength getX() {
        return lengthAttribute("x", "-10%");
    }

    @DOMNameAttribute(name = "y")
    public SVGAnimatedLength getY() {
        return lengthAttribute("y", "-10%");
    }

    @DOMNameAttribute(name = "width")
    public SVGAnimatedLength getWidth() {
        return lengthAttribute("width", "120%");
    }

    @DOMNameAttribute(name = "height")
    public SVGAnimatedLength getHeight() {
        return lengthAttribute("height", "120%");
    }
}
