/*
 * Polyline shape element with no members of its own: it takes its points parsing from
 * SVGPointsElement, just as the polygon element does, and differs from it only in class and DOM
 * name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'polyline' element: an open line through its points.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPolylineElement")
public class SVGPolylineElement extends SVGPointsElement {
    /**
     * Forwards both arguments unchanged.
     */
    public SVGPolylineElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
