package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Contract for condition parts. It has the same members as Selector2 but does not extend it.
 */
public interface SelectorCondition {
    /**
     * Gets the selector specificity weight.
     */
    int getSpecificity();

    /**
     * Converts this selector to its textual CSS representation.
     */
    String toCss();

    /**
     * Determines whether the selector matches the given element (or
     * optionally to the given pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The optional pseudo element (or null).
     */
    boolean matches(Element2 element, String pseudoElement);
}
