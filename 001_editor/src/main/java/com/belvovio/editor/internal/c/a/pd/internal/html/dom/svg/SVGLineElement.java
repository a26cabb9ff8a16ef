/*
 * Exposes a line's two end points as four animated lengths, each getter passing the attribute name
 * and "0" to the inherited lengthAttribute helper. With no attributes set, all four coordinates
 * take "0", so both points sit at the origin and the line has zero length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * A 'line' element: from (x1, y1) to (x2, y2).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGLineElement")
public class SVGLineElement extends SVGGeometryElement {
    public SVGLineElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "x1")
    public SVGAnimatedLength getX1() {
        return lengthAttribute("x1", "0");
    }

    @DOMNameAttribute(name = "y1")
    public SVGAnimatedLength getY1() {
        return lengthAttribute("y1", "0");
    }

    /**
     * Each coordinate is read on its own, so a line that sets only x2 runs from (0, 0) to (x2, 0).
     */
    @DOMNameAttribute(name = "x2")
    public SVGAnimatedLength getX2() {
        return lengthAttribute("x2", "0");
    }

    @DOMNameAttribute(name = "y2")
    public SVGAnimatedLength getY2() {
        return lengthAttribute("y2", "0");
    }
}
