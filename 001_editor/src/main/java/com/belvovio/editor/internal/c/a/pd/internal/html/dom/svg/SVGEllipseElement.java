/*
 * Exposes an ellipse's centre and radii as four animated lengths. Each getter hands the attribute
 * name and the text "0" to the inherited lengthAttribute helper, and the class keeps no state of
 * its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * An 'ellipse' element: centre (cx, cy) and radii rx, ry.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGEllipseElement")
public class SVGEllipseElement extends SVGGeometryElement {
    public SVGEllipseElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "cx")
    public SVGAnimatedLength getCx() {
        return lengthAttribute("cx", "0");
    }

    @DOMNameAttribute(name = "cy")
    public SVGAnimatedLength getCy() {
        return lengthAttribute("cy", "0");
    }

    /**
     * The radii share the centre's "0" default. rx and ry are read separately, so setting one
     * leaves the other at its own default.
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
