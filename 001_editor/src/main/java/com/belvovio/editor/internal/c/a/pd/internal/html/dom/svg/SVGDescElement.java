/*
 * Adds no members of its own; a desc element is a plain SVGElement that differs only in its class
 * and DOM name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'desc' element: the text description of its parent.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGDescElement")
public class SVGDescElement extends SVGElement {
    /**
     * Hands the name and owner document straight to SVGElement.
     */
    public SVGDescElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
