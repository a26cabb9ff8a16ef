/*
 * Supplies the subregion lengths and the result name that ISVGFilterPrimitiveStandardAttributes
 * asks of every filter primitive, so each subclass adds only its own attributes. Position lengths
 * default to 0% and size lengths to 100%, read through the base element's length reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * The standard attributes of the filter primitive elements (the SVGFE*Element classes): the
 * subregion, by default the whole filter region (0%, 0%, 100%, 100%), and the result name.
 */
abstract class SVGFilterPrimitiveElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {
    /**
     * Package-private, so only classes in this package can extend it.
     */
    SVGFilterPrimitiveElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    @DOMNameAttribute(name = "x")
    public SVGAnimatedLength getX() {
        return lengthAttribute("x", "0%");
    }

    @Override
    @DOMNameAttribute(name = "y")
    public SVGAnimatedLength getY() {
        return lengthAttribute("y", "0%");
    }

    @Override
    @DOMNameAttribute(name = "width")
    public SVGAnimatedLength getWidth() {
        return lengthAttribute("width", "100%");
    }

    @Override
    @DOMNameAttribute(name = "height")
    public SVGAnimatedLength getHeight() {
        return lengthAttribute("height", "100%");
    }

    @Override
    @DOMNameAttribute(name = "result")
    public SVGAnimatedString getResult() {
        // Unlike the lengths, this getter passes no default. The result name is what other
        // primitives refer to through their 'in' attribute.
        return stringAttribute("result");
    }
}
