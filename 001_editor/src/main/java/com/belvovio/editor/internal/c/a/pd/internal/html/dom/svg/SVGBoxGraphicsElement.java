/*
 * Gives the box-shaped graphics elements their four position and size attributes; being
 * package-private and abstract, it can be extended only by classes in this package and never built
 * directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;

/**
 * The x, y, width and height (all 0 by default) of the graphics elements drawn into a rectangle
 * ('image', 'use', 'foreignObject').
 */
abstract class SVGBoxGraphicsElement extends SVGGraphicsElement {
    SVGBoxGraphicsElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * Each getter parses its attribute afresh on every call with the document's browsing context.
     * It falls back to "0" when the attribute is missing or SVGLength.parse rejects it, so a box
     * with no width reads as width 0.
     */
    @DOMNameAttribute(name = "x")
    public SVGAnimatedLength getX() {
        return lengthAttribute("x", "0");
    }

    @DOMNameAttribute(name = "y")
    public SVGAnimatedLength getY() {
        return lengthAttribute("y", "0");
    }

    @DOMNameAttribute(name = "width")
    public SVGAnimatedLength getWidth() {
        return lengthAttribute("width", "0");
    }

    @DOMNameAttribute(name = "height")
    public SVGAnimatedLength getHeight() {
        return lengthAttribute("height", "0");
    }
}
