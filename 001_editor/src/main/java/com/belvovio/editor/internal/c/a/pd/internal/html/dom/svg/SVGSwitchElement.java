/*
 * Element class for 'switch' that declares nothing beyond its constructor; any behaviour it has is
 * inherited from SVGGraphicsElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * A 'switch' element: renders the first of its children whose conditions hold.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGSwitchElement")
public class SVGSwitchElement extends SVGGraphicsElement {
    /**
     * Forwards the qualified name and document unchanged.
     */
    public SVGSwitchElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
