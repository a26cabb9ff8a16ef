package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Matches only when the element's getNext() returns null. The element must not be null.
 */
public class EmptyPseudoClass extends PseudoSelector {
    /**
     * Initializes a new instance of EmptyPseudoClass class.
     */
    public EmptyPseudoClass() {
        super("empty");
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
        return element.getNext() == null;
    }
}
