/*
 * Rectangle shape element whose six length getters each delegate to the inherited lengthAttribute
 * helper with the attribute name and a default; it keeps no state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * A 'rect' element: position, size and corner radii.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGRectElement")
public class SVGRectElement extends SVGGeometryElement {
    public SVGRectElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Position and size all default to "0", so an element without these attributes sits at the
     * origin with zero width and height.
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
     * rx and ry are read independently, each with its own "0" default; neither getter looks at the
     * other attribute.
     */
    @DOMNameAttribute(name = "rx")
    public SVGAnimatedLength getRx() {
        return lengthAttribute("rx", "0");
    }

    @DOMNameAttribute(name = "ry")
    public SVGAnimatedLength getRy() {
        return lengthAttribute("ry", "0");
    }
}
