package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;

/**
 * A styled document: its style sheets, the override declarations it gives an element, and the
 * document-level values it keeps per pseudo-element (null, "before", "after", page names).
 */
public interface FontStyleSource
{
    CssItems getItems();

    /**
     * The style resolver that computes the document's styles.
     */
    StyleContainer getResolver();

    /**
     * The document's own declarations for the element (or one of its pseudo-elements).
     */
    StyleDeclarations getDeclarations(AttributeHolder element, String pseudoElement);

    ValueContext get(String pseudoElement);

    void put(String pseudoElement, ValueContext values);
}
