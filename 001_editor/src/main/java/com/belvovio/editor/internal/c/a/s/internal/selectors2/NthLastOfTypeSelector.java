package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.selectors.NthExpression;

/**
 * Represents a nth-last-of-type selector.
 */
class NthLastOfTypeSelector extends NthSelector {
    /**
     * Initializes a new instance of the NthLastOfTypeSelector class.
     *
     * @param test The expression to check.
     */
    public NthLastOfTypeSelector(NthExpression test) {
        // Counts from the last sibling and only among siblings with the same tag name.
        super(test, "nth-last-of-type(", false, false);
    }
}
