/*
 * Implements the "^=" attribute selector, which matches when a node's attribute value begins with
 * the selector's value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class StartsWithCondition extends AttributeSelector {
    StartsWithCondition(AttributeMatcher attributeMatcher, String name, String value) {
        super(attributeMatcher, name, "^=", value);
    }

    @Override
    final boolean matches(XmlNode2 node, int matchLevel) {
        // Returns false when the namespace is specified and non-empty, or when the selector value
        // is empty, so [x^=""] never matches. It also returns false when the attribute is missing
        // or shorter than the value.
        if (this.getNamespace().isSpecified() && !this.getNamespace().isEmpty()) {
            return false;
        } else if (this.getValue().length() == 0) {
            return false;
        } else {
            String attrVal;
            if ((attrVal = node.getAttribute(this.getAttributeName())) != null && attrVal.length() >= this.getValue().length() + 0) {
                // Takes the prefix as long as the selector value: for value "ab" and attribute
                // "abc" the prefix is "ab" and it matches. "ABc" matches only when
                // isCaseInsensitive holds for the attribute name, since otherwise the comparison
                // is ordinal.
                String substr = attrVal.substring(0 + 0, 0 + 0 + this.getValue().length());
                return isCaseInsensitive(this.getAttributeName()) ? StringUtils.equalsIgnoreCase(substr, this.getValue()) : StringFormatter.equalsOrdinal(substr, this.getValue());
            } else {
                return false;
            }
        }
    }
}
