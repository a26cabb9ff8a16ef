package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * The base of the SVG elements that are rendered (shapes, text, groups, images, use...).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGGraphicsElement")
public class SVGGraphicsElement extends SVGElement {
    public SVGGraphicsElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
