/*
 * Text span element that adds nothing to SVGTextPositioningElement; its text attributes and
 * character count are all inherited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'tspan' element: a span of text inside a text element.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGTSpanElement")
public class SVGTSpanElement extends SVGTextPositioningElement {
    /**
     * Forwards both arguments unchanged.
     */
    public SVGTSpanElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
