/*
 * Adds only a constructor and its DOM name to the light-source base. Its x, y and z position, each
 * defaulting to 0, all come from SVGFELightSourceElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.filters;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An 'fePointLight' light source at (x, y, z).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "SVGFEPointLightElement")
public class SVGFEPointLightElement extends SVGFELightSourceElement {
    public SVGFEPointLightElement(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);
    }
}
