/*
 * Exposes an feColorMatrix element's in, type and values attributes as animated DOM values, built
 * by helpers of SVGFilterPrimitiveElement. The type getter gives a keyword table and a default
 * code, while values comes back as a number list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feColorMatrix' filter primitive: transforms colours by a matrix or a shorthand.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEColorMatrixElement")
public class SVGFEColorMatrixElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * Transform kind codes, with 0 for UNKNOWN.
     */
    public static final int SVG_FECOLORMATRIX_TYPE_UNKNOWN = 0;
    public static final int SVG_FECOLORMATRIX_TYPE_MATRIX = 1;
    public static final int SVG_FECOLORMATRIX_TYPE_SATURATE = 2;
    public static final int SVG_FECOLORMATRIX_TYPE_HUEROTATE = 3;
    public static final int SVG_FECOLORMATRIX_TYPE_LUMINANCETOALPHA = 4;

    /**
     * The keywords are listed in code order, so each one is at its code minus one; for example,
     * "hueRotate" is at index 2 for HUEROTATE (3). "hueRotate" and "luminanceToAlpha" keep their
     * mixed case.
     */
    private static final String[] TYPES = {"matrix", "saturate", "hueRotate", "luminanceToAlpha"};

    public SVGFEColorMatrixElement(QualifiedName qualifiedName, HtmlDocument document) {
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

    /**
     * Gets the kind of transform; matrix by default.
     */
    @DOMNameAttribute(name = "type")
    public SVGAnimatedEnumeration getType() {
        // The default is MATRIX (1).
        return enumAttribute("type", TYPES, SVG_FECOLORMATRIX_TYPE_MATRIX);
    }

    @DOMNameAttribute(name = "values")
    public SVGAnimatedNumberList getValues() {
        // The numbers are returned as a list. No count is checked against the chosen type here.
        return numberListAttribute("values");
    }
}
