/*
 * Symbol template element with no members of its own; its viewBox handling comes from
 * SVGFitToViewBoxElement and the ISVGFitToViewBox interface.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'symbol' element: a template drawn by 'use' elements.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGSymbolElement")
public class SVGSymbolElement extends SVGFitToViewBoxElement implements ISVGFitToViewBox {
    /**
     * Forwards the qualified name and document unchanged.
     */
    public SVGSymbolElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
