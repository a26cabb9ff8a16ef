/*
 * Declares the shared getters of filter primitive elements. The feBlend, feColorMatrix,
 * feComposite and feDiffuseLighting classes in this document implement it, and scripts reach it
 * under the DOM name SVGFilterPrimitiveStandardAttributes without an interface object of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * The attributes every filter primitive has: its subregion (x, y, width, height) and the name of
 * its result.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "SVGFilterPrimitiveStandardAttributes")
public interface ISVGFilterPrimitiveStandardAttributes {
    /**
     * x, y, width and height are animated lengths, not plain numbers, so they carry units as well
     * as a base and an animated value.
     */
    @DOMNameAttribute(name = "x")
    SVGAnimatedLength getX();

    @DOMNameAttribute(name = "y")
    SVGAnimatedLength getY();

    @DOMNameAttribute(name = "width")
    SVGAnimatedLength getWidth();

    @DOMNameAttribute(name = "height")
    SVGAnimatedLength getHeight();

    /**
     * The name that later primitives can give as their in1 or in2 to read this primitive's output.
     */
    @DOMNameAttribute(name = "result")
    SVGAnimatedString getResult();
}
