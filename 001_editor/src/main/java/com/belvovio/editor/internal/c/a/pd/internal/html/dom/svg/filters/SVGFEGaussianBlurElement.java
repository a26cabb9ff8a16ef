/*
 * Exposes the blur primitive's input and its standard deviation along x and y as animated values.
 * The subregion and result name come from the filter primitive base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feGaussianBlur' filter primitive: blurs the input.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEGaussianBlurElement")
public class SVGFEGaussianBlurElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    public SVGFEGaussianBlurElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        // Reads the markup attribute 'in'; the DOM name in1 differs from it.
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "stdDeviationX")
    public SVGAnimatedNumber getStdDeviationX() {
        // Both deviations default to 0, unlike feDropShadow's 2. Index 0 of the stdDeviation pair
        // gives x, and index 1 gives y.
        return numberPairAttribute("stdDeviation", 0, 0f);
    }

    @DOMNameAttribute(name = "stdDeviationY")
    public SVGAnimatedNumber getStdDeviationY() {
        return numberPairAttribute("stdDeviation", 1, 0f);
    }
}
