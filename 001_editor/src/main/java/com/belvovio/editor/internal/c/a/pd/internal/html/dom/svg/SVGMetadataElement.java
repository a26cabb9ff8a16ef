/*
 * Element class for SVG metadata content that declares nothing beyond its constructor, so
 * everything it exposes comes from SVGElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'metadata' element: metadata in another namespace, not rendered.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGMetadataElement")
public class SVGMetadataElement extends SVGElement {
    /**
     * Forwards the qualified name and document unchanged to SVGElement.
     */
    public SVGMetadataElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
