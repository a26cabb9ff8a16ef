/*
 * Declares the script-visible SVGTitleElement type as an SVGElement that adds no members, so
 * everything it does comes from SVGElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'title' element: the short title of its parent.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGTitleElement")
public class SVGTitleElement extends SVGElement {
    /**
     * Hands the qualified name and owning document to SVGElement unchanged.
     */
    public SVGTitleElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
