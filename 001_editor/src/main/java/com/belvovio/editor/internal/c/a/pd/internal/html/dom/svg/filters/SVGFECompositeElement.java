/*
 * Exposes an feComposite element's attributes as animated DOM values, built by helpers of
 * SVGFilterPrimitiveElement. It reads two inputs, an operator from a keyword table with a default,
 * and four arithmetic coefficients that default to 0.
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
 * An 'feComposite' filter primitive: combines two inputs by a Porter-Duff operator or arithmetic.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFECompositeElement")
public class SVGFECompositeElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * Operator codes, with 0 for UNKNOWN and 6 for arithmetic, the only operator that uses k1 to
     * k4.
     */
    public static final int SVG_FECOMPOSITE_OPERATOR_UNKNOWN = 0;
    public static final int SVG_FECOMPOSITE_OPERATOR_OVER = 1;
    public static final int SVG_FECOMPOSITE_OPERATOR_IN = 2;
    public static final int SVG_FECOMPOSITE_OPERATOR_OUT = 3;
    public static final int SVG_FECOMPOSITE_OPERATOR_ATOP = 4;
    public static final int SVG_FECOMPOSITE_OPERATOR_XOR = 5;
    public static final int SVG_FECOMPOSITE_OPERATOR_ARITHMETIC = 6;

    /**
     * The keywords are listed in code order, so each one is at its code minus one; for example,
     * "arithmetic" is at index 5 for ARITHMETIC (6).
     */
    private static final String[] OPERATORS = {"over", "in", "out", "atop", "xor", "arithmetic"};

    public SVGFECompositeElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        // The DOM property in1 reads the markup attribute "in".
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "in2")
    public SVGAnimatedString getIn2() {
        // The second input, read from the markup attribute of the same name.
        return stringAttribute("in2");
    }

    /**
     * Gets the operator; over by default.
     */
    @DOMNameAttribute(name = "operator")
    public SVGAnimatedEnumeration getOperator() {
        // The default is OVER (1).
        return enumAttribute("operator", OPERATORS, SVG_FECOMPOSITE_OPERATOR_OVER);
    }

    /**
     * k1 to k4 each default to 0 when missing, so with every coefficient absent the arithmetic
     * operator gives 0 for every pixel.
     */
    @DOMNameAttribute(name = "k1")
    public SVGAnimatedNumber getK1() {
        return numberAttribute("k1", 0f);
    }

    @DOMNameAttribute(name = "k2")
    public SVGAnimatedNumber getK2() {
        return numberAttribute("k2", 0f);
    }

    @DOMNameAttribute(name = "k3")
    public SVGAnimatedNumber getK3() {
        return numberAttribute("k3", 0f);
    }

    @DOMNameAttribute(name = "k4")
    public SVGAnimatedNumber getK4() {
        return numberAttribute("k4", 0f);
    }
}
