/*
 * Exposes the morphology primitive's input, its operator and its radius along x and y as animated
 * values, on top of the subregion and result from the filter primitive base. The operator is an
 * enumeration whose keywords and numeric codes are declared side by side in this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feMorphology' filter primitive: erodes or dilates the input.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEMorphologyElement")
public class SVGFEMorphologyElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * UNKNOWN (0) has no keyword in OPERATORS; the keyword list starts at ERODE (1).
     */
    public static final int SVG_MORPHOLOGY_OPERATOR_UNKNOWN = 0;
    public static final int SVG_MORPHOLOGY_OPERATOR_ERODE = 1;
    public static final int SVG_MORPHOLOGY_OPERATOR_DILATE = 2;

    /**
     * The keywords follow the order of the codes after UNKNOWN: erode for 1, dilate for 2. Keep
     * the two in step when changing either.
     */
    private static final String[] OPERATORS = {"erode", "dilate"};

    public SVGFEMorphologyElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        return stringAttribute("in");
    }

    /**
     * Gets whether the input is thinned (erode, the default) or fattened (dilate).
     */
    @DOMNameAttribute(name = "operator")
    public SVGAnimatedEnumeration getOperator() {
        return enumAttribute("operator", OPERATORS, SVG_MORPHOLOGY_OPERATOR_ERODE);
    }

    @DOMNameAttribute(name = "radiusX")
    public SVGAnimatedNumber getRadiusX() {
        // The radius defaults to 0 on both axes; index 0 of the radius pair gives x, and index 1
        // gives y.
        return numberPairAttribute("radius", 0, 0f);
    }

    @DOMNameAttribute(name = "radiusY")
    public SVGAnimatedNumber getRadiusY() {
        return numberPairAttribute("radius", 1, 0f);
    }
}
