/*
 * Exposes an feDiffuseLighting element's diffuseConstant as an animated number. Its other lighting
 * attributes come from SVGFELightingElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * An 'feDiffuseLighting' filter primitive: lights the input's alpha as a bump map with a diffuse model.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEDiffuseLightingElement")
public class SVGFEDiffuseLightingElement extends SVGFELightingElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * Construction is left entirely to SVGFELightingElement.
     */
    public SVGFEDiffuseLightingElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "diffuseConstant")
    public SVGAnimatedNumber getDiffuseConstant() {
        // The default is 1 when the attribute is missing.
        return numberAttribute("diffuseConstant", 1f);
    }
}
