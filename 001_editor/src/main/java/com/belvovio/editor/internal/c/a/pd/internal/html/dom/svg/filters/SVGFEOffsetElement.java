package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumber;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feOffset' filter primitive: moves the input by (dx, dy).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEOffsetElement")
public class SVGFEOffsetElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    public SVGFEOffsetElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Gets the input: a result name or a keyword such as SourceGraphic; empty for the previous result.
     */
    @DOMNameAttribute(name = "in1")
    public SVGAnimatedString getIn1() {
        return stringAttribute("in");
    }

    @DOMNameAttribute(name = "dx")
    public SVGAnimatedNumber getDx() {
        return numberAttribute("dx", 0f);
    }

    @DOMNameAttribute(name = "dy")
    public SVGAnimatedNumber getDy() {
        return numberAttribute("dy", 0f);
    }
}
