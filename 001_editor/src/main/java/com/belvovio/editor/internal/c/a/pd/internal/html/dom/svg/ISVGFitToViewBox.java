/*
 * Declares the two read-only views an SVG element exposes to fit its viewBox into the viewport;
 * implementing classes decide how each attribute is read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;

/**
 * An SVG element that fits a viewBox into its viewport.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "SVGFitToViewBox")
public interface ISVGFitToViewBox {
    /**
     * SVGElement.viewBoxAttribute is one way to supply this; it gives an empty rectangle for a
     * missing or malformed attribute.
     */
    @DOMNameAttribute(name = "viewBox")
    SVGAnimatedRect getViewBox();

    @DOMNameAttribute(name = "preserveAspectRatio")
    SVGAnimatedPreserveAspectRatio getPreserveAspectRatio();
}
