/*
 * Models an image element as a box-shaped graphic with two extra properties: how the picture fits
 * its rectangle, and the reference it loads from. Both getters delegate to inherited helpers, and
 * position and size come from SVGBoxGraphicsElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'image' element: an image drawn into a rectangle.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGImageElement")
public class SVGImageElement extends SVGBoxGraphicsElement implements ISVGURIReference {
    public SVGImageElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * This getter is not an override: the class does not implement ISVGFitToViewBox and only
     * reuses the inherited helper that the viewBox elements also call.
     */
    @DOMNameAttribute(name = "preserveAspectRatio")
    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return preserveAspectRatioAttribute();
    }

    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
