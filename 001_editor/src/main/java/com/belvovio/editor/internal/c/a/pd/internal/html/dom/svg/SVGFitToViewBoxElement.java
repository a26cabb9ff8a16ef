/*
 * Supplies the viewBox and preserveAspectRatio getters of ISVGFitToViewBox once for the elements
 * that establish their own viewport, each getter passing straight through to an inherited helper.
 * Concrete subclasses get both DOM properties by extending this class instead of repeating the two
 * delegations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedRect;

/**
 * The viewBox and preserveAspectRatio attributes of the elements that establish a viewport of
 * their own ('svg', 'symbol', 'view', 'marker', 'pattern').
 */
abstract class SVGFitToViewBoxElement extends SVGElement implements ISVGFitToViewBox {
    /**
     * The constructor is package-private and the class abstract, so only subclasses in this
     * package can build one; it forwards the qualified name and owning document unchanged.
     */
    SVGFitToViewBoxElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    @DOMNameAttribute(name = "viewBox")
    public SVGAnimatedRect getViewBox() {
        return viewBoxAttribute();
    }

    @Override
    @DOMNameAttribute(name = "preserveAspectRatio")
    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return preserveAspectRatioAttribute();
    }
}
