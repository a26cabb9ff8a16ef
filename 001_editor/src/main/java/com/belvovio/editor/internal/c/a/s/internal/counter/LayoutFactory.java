package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.PropertyContainer;

/**
 * Provides objects that implement the {@link LayoutContext} interface.
 */
public class LayoutFactory {
    /**
     * Creates a new initialized {@link LayoutContext} object.
     */
    public final LayoutContext create(PropertyContainer store, CssTextProvider cssTextProvider) {
        // Each call builds a new StyleResolver; nothing is shared between calls.
        return new StyleResolver(store, cssTextProvider);
    }
}
