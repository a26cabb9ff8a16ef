/*
 * Extends the light-source position with the point the light aims at, a specular exponent and a
 * limiting cone angle, all read as animated numbers from the element's attributes. The aim point
 * defaults to the origin and the exponent to 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * An 'feSpotLight' light source at (x, y, z) pointing at (pointsAtX, pointsAtY, pointsAtZ).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFESpotLightElement")
public class SVGFESpotLightElement extends SVGFELightSourceElement {
    public SVGFESpotLightElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "pointsAtX")
    public SVGAnimatedNumber getPointsAtX() {
        // Because pointsAt and the position both default to 0, an element with neither set has its
        // light at the very point it aims at.
        return numberAttribute("pointsAtX", 0f);
    }

    @DOMNameAttribute(name = "pointsAtY")
    public SVGAnimatedNumber getPointsAtY() {
        return numberAttribute("pointsAtY", 0f);
    }

    @DOMNameAttribute(name = "pointsAtZ")
    public SVGAnimatedNumber getPointsAtZ() {
        return numberAttribute("pointsAtZ", 0f);
    }

    @DOMNameAttribute(name = "specularExponent")
    public SVGAnimatedNumber getSpecularExponent() {
        return numberAttribute("specularExponent", 1f);
    }

    /**
     * Gets the half-angle of the light cone in degrees; NaN when there is no limiting cone.
     */
    @DOMNameAttribute(name = "limitingConeAngle")
    public SVGAnimatedNumber getLimitingConeAngle() {
        // The absent-attribute value is NaN, not 0, so callers must test it with Float.isNaN; a
        // comparison with == against NaN is always false.
        return numberAttribute("limitingConeAngle", Float.NaN);
    }
}
