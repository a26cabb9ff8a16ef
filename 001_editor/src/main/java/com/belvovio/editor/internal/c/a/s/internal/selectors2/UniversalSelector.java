package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents the universal selector (a selector matching any element).
 */
public class UniversalSelector extends TypeSelector {
    /**
     * Initializes a new instance of the UniversalSelector class.
     */
    public UniversalSelector() {
        // Every element matches, even a null one.
        super(null);

    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // Renders as nothing, so combined forms show only their other parts.
        return StringHelper.EMPTY;
    }

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element (or null).
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        return true;
    }
}
