package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/**
 * Passes a null value, so the inherited toCss renders "[attr]".
 */
public class AttributePresenceSelector extends AttributeSelector {
    /**
     * Initializes a new instance of the AttributePresenceSelector class.
     *
     * @param namespace The optional namespace prefix.
     * @param attribute The attribute name.
     */
    public AttributePresenceSelector(String namespace, String attribute) {
        super(namespace, attribute, null);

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
        // Unlike the base presence test, this check honours the namespace prefix.
        return this.hasAttribute(element);
    }
}
