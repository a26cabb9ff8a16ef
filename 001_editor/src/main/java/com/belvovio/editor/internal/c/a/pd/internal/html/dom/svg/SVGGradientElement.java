/*
 * Holds what gradients share: the units and spread-method enumerations and the href reference,
 * each read on request through inherited attribute helpers with the defaults passed here.
 * Subclasses add their own vector geometry, and the public constants give the numeric codes the
 * spreadMethod enumeration uses.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * The base of the gradient elements.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGGradientElement")
public abstract class SVGGradientElement extends SVGElement implements ISVGURIReference {
    /**
     * UNKNOWN, code 0, has no keyword in SPREAD_METHODS.
     */
    public static final int SVG_SPREADMETHOD_UNKNOWN = 0;
    public static final int SVG_SPREADMETHOD_PAD = 1;
    public static final int SVG_SPREADMETHOD_REFLECT = 2;
    public static final int SVG_SPREADMETHOD_REPEAT = 3;

    /**
     * The keywords are listed in code order, so each sits one place below its code: index 0,
     * "pad", is code 1, and index 2, "repeat", is code 3. Keep this order in step with the
     * constants.
     */
    private static final String[] SPREAD_METHODS = {"pad", "reflect", "repeat"};

    public SVGGradientElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the coordinate system of the gradient vector; objectBoundingBox by default.
     */
    @DOMNameAttribute(name = "gradientUnits")
    public SVGAnimatedEnumeration getGradientUnits() {
        return unitsAttribute("gradientUnits", SVGUnitTypes.SVG_UNIT_TYPE_OBJECTBOUNDINGBOX);
    }

    /**
     * Gets what fills beyond the gradient vector; pad by default.
     */
    @DOMNameAttribute(name = "spreadMethod")
    public SVGAnimatedEnumeration getSpreadMethod() {
        return enumAttribute("spreadMethod", SPREAD_METHODS, SVG_SPREADMETHOD_PAD);
    }

    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
