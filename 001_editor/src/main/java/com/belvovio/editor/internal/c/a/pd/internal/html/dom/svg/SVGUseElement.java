/*
 * Declares the script-visible SVGUseElement type, a box graphics element that also meets the
 * ISVGURIReference contract by exposing its href.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * A 'use' element: draws the element its href refers to, moved to (x, y).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGUseElement")
public class SVGUseElement extends SVGBoxGraphicsElement implements ISVGURIReference {
    public SVGUseElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Meets ISVGURIReference by returning the inherited hrefAttribute result under the script name
     * href; this class adds no other lookup.
     */
    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
