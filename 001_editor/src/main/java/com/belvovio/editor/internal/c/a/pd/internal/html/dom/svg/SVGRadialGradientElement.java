package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * A 'radialGradient' element: colours from the focal circle (fx, fy, fr) to the end circle (cx, cy, r).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGRadialGradientElement")
public class SVGRadialGradientElement extends SVGGradientElement {
    public SVGRadialGradientElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "cx")
    public SVGAnimatedLength getCx() {
        return lengthAttribute("cx", "50%");
    }

    @DOMNameAttribute(name = "cy")
    public SVGAnimatedLength getCy() {
        return lengthAttribute("cy", "50%");
    }

    @DOMNameAttribute(name = "r")
    public SVGAnimatedLength getR() {
        return lengthAttribute("r", "50%");
    }

    /**
     * Gets the focal point x; cx when absent.
     */
    @DOMNameAttribute(name = "fx")
    public SVGAnimatedLength getFx() {
        return getAttribute("fx") != null ? lengthAttribute("fx", "50%") : getCx();
    }

    /**
     * Gets the focal point y; cy when absent.
     */
    @DOMNameAttribute(name = "fy")
    public SVGAnimatedLength getFy() {
        return getAttribute("fy") != null ? lengthAttribute("fy", "50%") : getCy();
    }

    @DOMNameAttribute(name = "fr")
    public SVGAnimatedLength getFr() {
        return lengthAttribute("fr", "0%");
    }
}
