/*
 * Declares the script-visible SVGViewElement type, which takes all its behaviour from
 * SVGFitToViewBoxElement and adds no members of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'view' element: a named view (viewBox and preserveAspectRatio) of the document.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGViewElement")
public class SVGViewElement extends SVGFitToViewBoxElement implements ISVGFitToViewBox {
    /**
     * Passes the name and owning document to the base class; no view-specific state is created
     * here.
     */
    public SVGViewElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
