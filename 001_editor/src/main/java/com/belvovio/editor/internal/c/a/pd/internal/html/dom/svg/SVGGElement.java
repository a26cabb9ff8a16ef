/*
 * Declares the DOM type for the group element, with no members of its own. Everything, including
 * construction from a qualified name and owning document, is inherited from SVGGraphicsElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'g' element: a group of SVG elements.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGGElement")
public class SVGGElement extends SVGGraphicsElement {
    public SVGGElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
