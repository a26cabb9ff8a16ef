/*
 * Gives the basic shapes and paths a shared, concrete DOM type between them and
 * SVGGraphicsElement. It adds no properties, so shape classes such as the ellipse and line define
 * their own geometry getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * The base of the basic shapes and paths.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGGeometryElement")
public class SVGGeometryElement extends SVGGraphicsElement {
    public SVGGeometryElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
