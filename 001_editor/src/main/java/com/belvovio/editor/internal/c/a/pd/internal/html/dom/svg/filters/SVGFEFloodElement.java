/*
 * Declares the flood primitive as a filter primitive with no attributes of its own. Its subregion
 * and result name come from the base class, and its DOM name comes from the annotations above it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An 'feFlood' filter primitive: fills the subregion with the flood colour and opacity.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEFloodElement")
public class SVGFEFloodElement extends SVGFilterPrimitiveElement implements ISVGFilterPrimitiveStandardAttributes {
    public SVGFEFloodElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
