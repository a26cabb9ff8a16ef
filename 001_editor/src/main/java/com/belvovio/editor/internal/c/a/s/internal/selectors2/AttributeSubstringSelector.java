package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Matches when the attribute value contains the search value anywhere, for example "bar" in
 * "foobar".
 */
public class AttributeSubstringSelector extends AttributeSelector {
    /**
     * Initializes a new instance of the AttributeSubstringSelector class.
     *
     * @param namespace    An optional namespace.
     * @param attribute    The attribute name.
     * @param elementValue The value on match.
     */
    public AttributeSubstringSelector(String namespace, String attribute, String elementValue) {
        super(namespace, attribute, elementValue);
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        return StringHelper.concat('[', this.getAttribute(), "*=\"", this.getValue(), "\"]");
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
        // The namespace-aware presence check runs before the value is fetched.
        if (!this.hasAttribute(element)) {
            return false;
        }

        // An empty or null search value never matches, although every string contains "".
        if (StringHelper.isNullOrEmpty(this.getValue())) {
            return false;
        }

        String actualValue = this.getAttributeValue(element);

        // A present but empty attribute never matches.
        if (actualValue.length() == 0) {
            return false;
        }

        return StringHelper.contains(actualValue, this.getValue());
    }
}
