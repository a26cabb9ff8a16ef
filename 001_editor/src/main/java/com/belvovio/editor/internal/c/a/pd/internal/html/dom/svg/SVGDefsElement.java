/*
 * Adds no members of its own; a defs element gets all its behaviour from SVGGraphicsElement, with
 * only its DOM name set here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'defs' element: holds elements that are referenced, not rendered in place.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGDefsElement")
public class SVGDefsElement extends SVGGraphicsElement {
    /**
     * Passes the name and owner document straight to the base class.
     */
    public SVGDefsElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
