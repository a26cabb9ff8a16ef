package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Matches when the attribute value starts with the search value, for example "en" in "en-US".
 */
public class AttributePrefixSelector extends AttributeSelector {
    /**
     * Initializes a new instance of the AttributePrefixSelector class.
     *
     * @param namespace    The optional namespace prefix.
     * @param attribute    The attribute name.
     * @param elementValue The value to search for.
     */
    public AttributePrefixSelector(String namespace, String attribute, String elementValue) {
        super(namespace, attribute, elementValue);
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        return StringHelper.concat('[', this.getAttribute(), "^=\"", this.getValue(), "\"]");
    }

    /**
     * Determines whether the selector matches the given element
     * (and optionally to the given pseudo element).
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

        // An empty or null search value never matches, although every string starts with "".
        if (StringHelper.isNullOrEmpty(this.getValue())) {
            return false;
        }

        String actualValue = this.getAttributeValue(element);

        // A present but empty attribute never matches.
        if (actualValue.length() == 0) {
            return false;
        }

        return StringHelper.startsWith(actualValue, this.getValue());
    }
}
