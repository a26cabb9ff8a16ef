/*
 * Declares the DOM type for foreignObject and adds nothing of its own: its rectangle properties
 * come from SVGBoxGraphicsElement, and the constructor only forwards the qualified name and owning
 * document.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'foreignObject' element: content of another namespace in a rectangle.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGForeignObjectElement")
public class SVGForeignObjectElement extends SVGBoxGraphicsElement {
    public SVGForeignObjectElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
