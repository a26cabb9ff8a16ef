/*
 * Holds the x, y and z position getters that the point and spot light classes inherit, each an
 * animated number defaulting to 0. The class is abstract, package-private and carries no DOM
 * object annotations, so it is reached only through its subclasses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * The position (x, y, z) of the light sources that stand at a point ('fePointLight', 'feSpotLight').
 */
abstract class SVGFELightSourceElement extends SVGElement {
    SVGFELightSourceElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "x")
    public SVGAnimatedNumber getX() {
        return numberAttribute("x", 0f);
    }

    @DOMNameAttribute(name = "y")
    public SVGAnimatedNumber getY() {
        return numberAttribute("y", 0f);
    }

    @DOMNameAttribute(name = "z")
    public SVGAnimatedNumber getZ() {
        return numberAttribute("z", 0f);
    }
}
