/*
 * Exposes the x, y, dx, dy and rotate attributes of a text-content element to scripts as animated
 * list values. Each getter asks an inherited helper for its attribute by name, so the element
 * keeps no state of its own. Four of the lists hold lengths, and rotate holds plain numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLengthList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedNumberList;

/**
 * The base of the text elements placed by x, y, dx, dy and rotate lists.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGTextPositioningElement")
public class SVGTextPositioningElement extends SVGTextContentElement {
    public SVGTextPositioningElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @DOMNameAttribute(name = "x")
    public SVGAnimatedLengthList getX() {
        return lengthListAttribute("x");
    }

    @DOMNameAttribute(name = "y")
    public SVGAnimatedLengthList getY() {
        return lengthListAttribute("y");
    }

    @DOMNameAttribute(name = "dx")
    public SVGAnimatedLengthList getDx() {
        return lengthListAttribute("dx");
    }

    @DOMNameAttribute(name = "dy")
    public SVGAnimatedLengthList getDy() {
        return lengthListAttribute("dy");
    }

    /**
     * Rotate values are numbers with no unit, so this is the one getter that goes through
     * numberListAttribute and returns a number list.
     */
    @DOMNameAttribute(name = "rotate")
    public SVGAnimatedNumberList getRotate() {
        return numberListAttribute("rotate");
    }
}
