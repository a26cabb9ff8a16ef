package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Right must match the element itself, and left must match at least one element ancestor.
 */
public class DescendantSelector extends BinarySelector {
    public DescendantSelector(Selector2 left, Selector2 right) {
        super(left, right);
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        return StringHelper.concat(new String[]{this.getLeft().toCss(), " ", this.getRight().toCss()});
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
        // The cheaper check on the element itself runs first, so ancestors are walked only on a
        // match.
        if (!this.getRight().matches(element, pseudoElement)) {
            return false;
        }

        Selector2 leftSelector = this.getLeft();
        // Follows getTarget upward and stops at the first node that is not of kind 1. Ancestors
        // are tested without a pseudo-element.
        for (ValueNode2 ancestor = element.getTarget(); (ancestor != null) && (ancestor.getKind() == 1); ancestor = ancestor.getTarget()) {
            if (leftSelector.matches((Element2) ancestor, null)) {
                return true;
            }
        }

        return false;
    }
}
