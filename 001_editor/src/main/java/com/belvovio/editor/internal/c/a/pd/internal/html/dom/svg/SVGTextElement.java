/*
 * Text element with no members of its own; it takes all its behaviour from
 * SVGTextPositioningElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'text' element.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGTextElement")
public class SVGTextElement extends SVGTextPositioningElement {
    /**
     * Forwards both arguments unchanged.
     */
    public SVGTextElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
