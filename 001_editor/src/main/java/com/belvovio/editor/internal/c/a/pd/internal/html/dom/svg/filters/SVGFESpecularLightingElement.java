/*
 * Exposes the specular constant and exponent, both animated numbers defaulting to 1. The input,
 * surface scale and kernel unit length are shared with the other lighting primitive through
 * SVGFELightingElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * An 'feSpecularLighting' filter primitive: lights the input's alpha as a bump map with a specular model.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFESpecularLightingElement")
public class SVGFESpecularLightingElement extends SVGFELightingElement implements ISVGFilterPrimitiveStandardAttributes {
    public SVGFESpecularLightingElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "specularConstant")
    public SVGAnimatedNumber getSpecularConstant() {
        return numberAttribute("specularConstant", 1f);
    }

    @DOMNameAttribute(name = "specularExponent")
    public SVGAnimatedNumber getSpecularExponent() {
        // Defaults to 1, the same default feSpotLight uses for its own specularExponent; the two
        // values are read from different elements.
        return numberAttribute("specularExponent", 1f);
    }
}
