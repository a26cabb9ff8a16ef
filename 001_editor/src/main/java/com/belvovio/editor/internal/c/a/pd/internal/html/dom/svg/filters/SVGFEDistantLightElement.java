/*
 * Exposes a distant light's azimuth and elevation as animated numbers. Each getter reads the
 * markup attribute of the same name and defaults to 0 when it is absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * An 'feDistantLight' light source: a light from infinitely far, given by two angles in degrees.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEDistantLightElement")
public class SVGFEDistantLightElement extends SVGElement {
    public SVGFEDistantLightElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Both angles default to 0, so an element with neither attribute set gives a light at azimuth
     * 0 and elevation 0.
     */
    @DOMNameAttribute(name = "azimuth")
    public SVGAnimatedNumber getAzimuth() {
        return numberAttribute("azimuth", 0f);
    }

    @DOMNameAttribute(name = "elevation")
    public SVGAnimatedNumber getElevation() {
        return numberAttribute("elevation", 0f);
    }
}
