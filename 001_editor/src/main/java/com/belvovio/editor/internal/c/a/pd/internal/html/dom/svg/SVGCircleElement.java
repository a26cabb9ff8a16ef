/*
 * Exposes a circle's geometry as three length views read from its attributes, on top of what
 * SVGGeometryElement provides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * A 'circle' element: centre (cx, cy) and radius r.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGCircleElement")
public class SVGCircleElement extends SVGGeometryElement {
    public SVGCircleElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Built on each call from the current attribute text by lengthAttribute, so a changed cx shows
     * up at once. Missing or rejected values read as 0, so a bare circle has centre (0, 0) and
     * radius 0.
     */
    @DOMNameAttribute(name = "cx")
    public SVGAnimatedLength getCx() {
        return lengthAttribute("cx", "0");
    }

    @DOMNameAttribute(name = "cy")
    public SVGAnimatedLength getCy() {
        return lengthAttribute("cy", "0");
    }

    @DOMNameAttribute(name = "r")
    public SVGAnimatedLength getR() {
        return lengthAttribute("r", "0");
    }
}
