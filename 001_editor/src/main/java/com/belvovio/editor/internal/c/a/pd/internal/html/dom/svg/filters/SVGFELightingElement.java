package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * What the two lighting primitives share ('feDiffuseLighting', 'feSpecularLighting'): the input,
 * the surface scale and the kernel unit length.
 */
abstract class SVGFELightingElement extends SVGFilterPrimitiveElement {
    SVGFELightingElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "surfaceScale")
    public SVGAnimatedNumber getSurfaceScale() {
        return numberAttribute("surfaceScale", 1f);
    }

    @DOMNameAttribute(name = "kernelUnitLengthX")
    public SVGAnimatedNumber getKernelUnitLengthX() {
        return numberPairAttribute("kernelUnitLength", 0, 0f);
    }

    @DOMNameAttribute(name = "kernelUnitLengthY")
    public SVGAnimatedNumber getKernelUnitLengthY() {
        return numberPairAttribute("kernelUnitLength", 1, 0f);
    }
}
