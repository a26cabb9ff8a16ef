/*
 * Exposes the drop-shadow primitive's input, its offset (dx, dy) and its blur deviation along x
 * and y as animated values. The subregion and result name come from the filter primitive base.
 * Each getter reads one markup attribute with its own default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feDropShadow' filter primitive: a blurred, offset shadow of the input.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEDropShadowElement")
public class SVGFEDropShadowElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    public SVGFEDropShadowElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        // The script-facing name is in1, but the markup attribute read is 'in'.
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "dx")
    public SVGAnimatedNumber getDx() {
        // The offset defaults to 2 in each direction, unlike feOffset, whose dx and dy default to
        // 0.
        return numberAttribute("dx", 2f);
    }

    @DOMNameAttribute(name = "dy")
    public SVGAnimatedNumber getDy() {
        return numberAttribute("dy", 2f);
    }

    @DOMNameAttribute(name = "stdDeviationX")
    public SVGAnimatedNumber getStdDeviationX() {
        // Index 0 of the two-number stdDeviation attribute gives x, and index 1 in
        // getStdDeviationY gives y; each defaults to 2.
        return numberPairAttribute("stdDeviation", 0, 2f);
    }

    @DOMNameAttribute(name = "stdDeviationY")
    public SVGAnimatedNumber getStdDeviationY() {
        return numberPairAttribute("stdDeviation", 1, 2f);
    }
}
