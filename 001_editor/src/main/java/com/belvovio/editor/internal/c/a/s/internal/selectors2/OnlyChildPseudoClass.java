package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;

/**
 * Matches an element whose parent is an element and which has no element siblings. Non-element
 * siblings are ignored.
 */
public class OnlyChildPseudoClass extends PseudoSelector {
    /**
     * Initializes a new instance of OnlyChildPseudoClass class.
     */
    public OnlyChildPseudoClass() {
        super("only-child");

    }

    /**
     * Determines whether the selector matches the given element
     * (and optionally a pseudo element).
     *
     * @param element       The element to check.
     * @param pseudoElement The pseudo element.
     * @return True if the selector matches, otherwise false.
     */
    @Override
    public boolean matches(Element2 element, String pseudoElement) {
        if ((element.getTarget() == null) || (element.getTarget().getKind() != 1)) {
            return false;   // Root node
        }

        // getOwner links are walked as preceding siblings. Any kind-1 node found disqualifies the
        // element.
        for (ValueNode2 prev = element.getOwner(); prev != null; prev = prev.getOwner()) {
            if (prev.getKind() == 1) {
                return false;
            }
        }

        // getChild links are walked as following siblings, with the same rule.
        for (ValueNode2 next = element.getChild(); next != null; next = next.getChild()) {
            if (next.getKind() == 1) {
                return false;
            }
        }

        return true;
    }
}
