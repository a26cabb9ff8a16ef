package com.belvovio.editor.internal.vendor.html.engine.internal.cssom;

import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;

/**
 * A styled document as the style resolver sees it: its style sheets, the override declarations it
 * gives an element, and the document-level property maps it keeps per pseudo-element or page name
 * (null for the document itself).
 */
public interface StyleDocument {
    RuleSetList getRules();

    /**
     * The document's own declarations for the element (or one of its pseudo-elements).
     */
    CssDeclarations getStyleFor(Attr2 element, String pseudoElement);

    /**
     * The property map stored for the name, or null when none was built yet.
     */
    PropertySet getProperties(String pseudoElement);

    void putProperties(String pseudoElement, PropertySet properties);
}
