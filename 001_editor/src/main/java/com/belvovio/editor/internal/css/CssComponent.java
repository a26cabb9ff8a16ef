package com.belvovio.editor.internal.css;

import com.belvovio.editor.internal.c.a.i.internal.css3.PropertySet;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;

/**
 * A node that owns computed style: the style resolver keeps on it one property map per
 * pseudo-element (null for the element itself) and reads its counters through it. Elements are
 * found as style owners by testing for this type.
 */
public interface CssComponent {
    /**
     * The property map stored for the pseudo-element, or null when none was built yet.
     */
    PropertySet getProperties(String pseudoElement);

    /**
     * Stores the property map built for the pseudo-element.
     */
    void putProperties(String pseudoElement, PropertySet properties);

    /**
     * The script-side accessor of this element's counters (a CounterAccessor).
     */
    Object getCounterAccessor();

    /**
     * The element's own (inline style) declarations.
     */
    CssDeclarations getDeclarations();

    /**
     * The property map cached for a scope name; the same store as getProperties.
     */
    default PropertySet lookup(String scope) {
        return getProperties(scope);
    }

    /**
     * Caches the property map for a scope name; the same store as putProperties.
     */
    default void register(String scope, PropertySet properties) {
        putProperties(scope, properties);
    }
}
