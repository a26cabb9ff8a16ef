package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Checks the id attribute through the namespace-aware helpers of AttributeSelector.
 */
public class IdSelector extends AttributeSelector {
    /**
     * Initializes a new instance of the IdSelector class.
     *
     * @param name The optional namespace prefix.
     * @param id   The id to check for.
     */
    public IdSelector(String name, String id) {
        super(name, "id", id);
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        // Rendered as "#" plus the id. Any namespace prefix is not shown.
        return StringHelper.concat(new String[]{"#", this.getValue()});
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
        if (!this.hasAttribute(element)) {
            return false;
        }

        return StringHelper.areEqual(this.getAttributeValue(element), this.getValue());
    }

    /**
     * Gets the selector specificity weight.
     */
    @Override
    public int getSpecificity() {
        // Weight 100, ten times an attribute's weight.
        return 100;
    }
}
