/*
 * Colour stop element whose only getter turns the offset attribute text into a clamped number
 * wrapped as an SVGAnimatedNumber, parsing it again on each call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;

/**
 * A 'stop' element: one colour stop of a gradient.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGStopElement")
public class SVGStopElement extends SVGElement {
    public SVGStopElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the offset as a fraction of the gradient vector: a number or a percentage, clamped to
     * 0..1; 0 when absent or malformed.
     */
    @DOMNameAttribute(name = "offset")
    public SVGAnimatedNumber getOffset() {
        float offset = 0f;
        String value = getAttribute("offset");
        if (value != null) {
            // Trimming first lets " 40% " read as 0.4; a percentage is divided by 100, so "50%"
            // gives 0.5.
            String text = value.trim();
            try {
                offset = text.endsWith("%")
                        ? Float.parseFloat(text.substring(0, text.length() - 1)) / 100f
                        : Float.parseFloat(text);
            } catch (NumberFormatException ignored) {
                // Text that Float.parseFloat rejects, such as "abc" or a lone "%", falls back to
                // 0.
                offset = 0f;
            }
        }
        // Clamps to 0..1, so "150%" gives 1 and "-0.2" gives 0; the cast only selects the
        // constructor overload that takes an AsyncFunc1, and null is passed to it.
        return new SVGAnimatedNumber(Math.max(0f, Math.min(1f, offset)), (AsyncFunc1<Float, Float>) null);
    }
}
