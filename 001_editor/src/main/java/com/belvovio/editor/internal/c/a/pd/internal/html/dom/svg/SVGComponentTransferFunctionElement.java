/*
 * Exposes the attributes that define one channel's transfer function. Each is read fresh from the
 * element's attribute text through the SVGElement helpers, with a fixed default when the attribute
 * is missing or malformed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;

/**
 * The base of the feFuncR/G/B/A elements: the transfer function of one colour channel.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGComponentTransferFunctionElement")
public class SVGComponentTransferFunctionElement extends SVGElement {
    /**
     * The values follow enumAttribute's rule of keyword index plus one, so the keyword at TYPES[k]
     * maps to the constant k + 1, and 0 is left for an unknown keyword.
     */
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_UNKNOWN = 0;
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY = 1;
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_TABLE = 2;
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_DISCRETE = 3;
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_LINEAR = 4;
    public static final int SVG_FECOMPONENTTRANSFER_TYPE_GAMMA = 5;

    /**
     * Order matters: moving a keyword would change which constant it maps to. For example, "table"
     * at index 1 yields 2, SVG_FECOMPONENTTRANSFER_TYPE_TABLE.
     */
    private static final String[] TYPES = {"identity", "table", "discrete", "linear", "gamma"};

    public SVGComponentTransferFunctionElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the kind of function; identity when the type attribute is absent.
     */
    @DOMNameAttribute(name = "type")
    public SVGAnimatedEnumeration getType() {
        // A type attribute that is present but not in TYPES, such as "sine", yields 0 (unknown),
        // not identity; surrounding spaces are trimmed before matching.
        return enumAttribute("type", TYPES, SVG_FECOMPONENTTRANSFER_TYPE_IDENTITY);
    }

    @DOMNameAttribute(name = "tableValues")
    public SVGAnimatedNumberList getTableValues() {
        // An absent or blank attribute gives an empty list. For "0 0.5 x 1", reading stops at x,
        // leaving the two numbers 0 and 0.5.
        return numberListAttribute("tableValues");
    }

    @DOMNameAttribute(name = "slope")
    public SVGAnimatedNumber getSlope() {
        return numberAttribute("slope", 1f);
    }

    @DOMNameAttribute(name = "intercept")
    public SVGAnimatedNumber getIntercept() {
        return numberAttribute("intercept", 0f);
    }

    @DOMNameAttribute(name = "amplitude")
    public SVGAnimatedNumber getAmplitude() {
        return numberAttribute("amplitude", 1f);
    }

    @DOMNameAttribute(name = "exponent")
    public SVGAnimatedNumber getExponent() {
        return numberAttribute("exponent", 1f);
    }

    @DOMNameAttribute(name = "offset")
    public SVGAnimatedNumber getOffset() {
        return numberAttribute("offset", 0f);
    }
}
