package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.Counters;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;

/**
 * A styled node of the document: it keeps its computed values per pseudo-element (null for the
 * node itself, "before", "after"), its own style declarations and its CSS counters.
 */
public interface CssContext
{
    /**
     * The values stored for the pseudo-element, or null when none were computed yet.
     */
    ValueContext get(String pseudoElement);

    void put(String pseudoElement, ValueContext values);

    /**
     * The node's own declarations (its style attribute).
     */
    StyleDeclarations getDeclarations();

    Counters getCounters();
}
