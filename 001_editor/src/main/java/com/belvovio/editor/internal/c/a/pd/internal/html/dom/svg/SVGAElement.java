/*
 * Models the SVG link element; it adds only the href view of ISVGURIReference to what
 * SVGGraphicsElement gives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'a' element: a hyperlink around its children.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGAElement")
public class SVGAElement extends SVGGraphicsElement implements ISVGURIReference {
    public SVGAElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Reads href first and falls back to xlink:href through the SVGElement helper, so an element
     * with neither yields an empty string, not null.
     */
    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
