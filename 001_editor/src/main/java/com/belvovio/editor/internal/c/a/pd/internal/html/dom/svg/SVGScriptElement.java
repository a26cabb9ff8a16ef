/*
 * Element class for embedded SVG script that declares nothing beyond its constructor; all of its
 * behaviour comes from SVGElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'script' element: a script embedded in the SVG content.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGScriptElement")
public class SVGScriptElement extends SVGElement {
    /**
     * Passes the qualified name and document straight to SVGElement.
     */
    public SVGScriptElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
