/*
 * Polygon shape element that adds no members: its points getters, which parse the points attribute
 * into number pairs, are inherited from SVGPointsElement and shared with the polyline element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'polygon' element: a closed shape through its points.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPolygonElement")
public class SVGPolygonElement extends SVGPointsElement {
    /**
     * Forwards both arguments unchanged.
     */
    public SVGPolygonElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
