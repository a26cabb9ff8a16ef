package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Matches when the attribute's space-separated list contains the value as a whole word.
 */
public class AttributeWordSelector extends AttributeSelector {
    /**
     * Initializes a new instance of the AttributeWordSelector class.
     *
     * @param namespace    The optional namespace prefix.
     * @param attribute    The attribute name.
     * @param elementValue The value to search for.
     */
    public AttributeWordSelector(String namespace, String attribute, String elementValue) {
        super(namespace, attribute, elementValue);
    }

    /**
     * Converts this selector to its textual CSS representation.
     *
     * @return The textual CSS representation.
     */
    @Override
    public String toCss() {
        return StringHelper.concat('[', this.getAttribute(), "~=\"", this.getValue(), "\"]");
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
        // An empty value, or one containing a space, can never equal a single word, so it never
        // matches.
        if (StringHelper.isNullOrEmpty(this.getValue()) || (StringHelper.indexOf(this.getValue(), ' ') != -1)) {
            return false;
        }

        if (!this.hasAttribute(element)) {
            return false;
        }

        // split option 1 drops empty entries
        String[] words = StringHelper.split(this.getAttributeValue(element), new char[]{' '}, (short) 1);
        // Example: class="a  big  box" splits to [a, big, box], and "big" matches. "bi" does not
        // match.
        for (String word : words) {
            if (StringHelper.areEqual(word, this.getValue())) {
                return true;
            }
        }

        return false;
    }
}
