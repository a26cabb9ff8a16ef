/*
 * Exposes the single href property of an mpath element through the inherited hrefAttribute helper,
 * as ISVGURIReference requires. The referenced path is not looked up here; only the reference
 * comes back, as an animated string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedString;

/**
 * An 'mpath' element: the path an animateMotion follows, by its href.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGMPathElement")
public class SVGMPathElement extends SVGElement implements ISVGURIReference {
    public SVGMPathElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }

    /**
     * The override ties this getter to ISVGURIReference, so callers holding that interface reach
     * the same href.
     */
    @Override
    @DOMNameAttribute(name = "href")
    public SVGAnimatedString getHref() {
        return hrefAttribute();
    }
}
