/*
 * Adds no members of its own: a clipPath element is an SVGElement with its own DOM name, and any
 * behaviour comes from the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'clipPath' element: the clipping path its children make.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGClipPathElement")
public class SVGClipPathElement extends SVGElement {
    /**
     * Passes the name and owner document straight to SVGElement.
     */
    public SVGClipPathElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
