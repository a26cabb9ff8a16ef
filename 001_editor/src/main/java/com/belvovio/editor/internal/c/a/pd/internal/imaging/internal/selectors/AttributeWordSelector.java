/*
 * Matches [name~="value"]: the attribute value is split on spaces, and one of the resulting tokens
 * must equal the selector value exactly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AttributeWordSelector extends AttributeSelector {
    public AttributeWordSelector(String prefix, String attributeName, String attributeValue) {
        super(prefix, attributeName, attributeValue);
    }

    @Override
    public String describe() {
        return StringUtils.concat(Character.valueOf('['), this.getAttributeName(), "~=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // A selector value that is empty or contains a space can never equal a single
        // space-separated token, so it fails before the attribute is read.
        if (!StringUtils.isNullOrEmpty(this.getAttributeValue()) && StringUtils.indexOf(this.getAttributeValue(), ' ') == -1) {
            if (!this.hasAttributeNode(element)) {
                return false;
            } else {
                String value = this.findAttributeNode(element);
                String[] tokens;
                // Each token is compared in turn and the first equal one returns true; for
                // example, "a b c" with "b" matches on the second token, while "ab c" with "b"
                // matches nothing.
                int count = (tokens = StringUtils.split(value, new char[]{' '}, (short) 1)).length;

                for (int i = 0; i < count; ++i) {
                    String token = tokens[i];
                    if (StringUtils.equals(token, this.getAttributeValue())) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }
}
