/*
 * Exposes the image primitive's reference and its aspect-ratio setting as animated values,
 * alongside the subregion and result from the filter primitive base. The reference getter meets
 * the ISVGURIReference contract, so code that handles any URI-referencing element can read it
 * through that interface.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGURIReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'feImage' filter primitive: an external image or referenced element as input.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEImageElement")
public class SVGFEImageElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes, ISVGURIReference {
    public SVGFEImageElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        // Meets ISVGURIReference through the base element's href reader rather than through a
        // named string attribute.
        return hrefAttribute();
    }

    @DOMNameAttribute(name = "preserveAspectRatio")
    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return preserveAspectRatioAttribute();
    }
}
