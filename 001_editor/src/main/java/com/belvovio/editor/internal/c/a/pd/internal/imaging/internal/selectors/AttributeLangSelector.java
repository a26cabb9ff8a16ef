/*
 * Matches [name|="value"]: the attribute value must either equal the selector value or start with
 * it and continue directly with a hyphen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AttributeLangSelector extends AttributeSelector {
    public AttributeLangSelector(String prefix, String attributeName, String attributeValue) {
        super(prefix, attributeName, attributeValue);
    }

    @Override
    public String describe() {
        return StringUtils.concat(Character.valueOf('['), this.getAttributeName(), "|=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!this.hasAttributeNode(element)) {
            return false;
        } else {
            String value = this.findAttributeNode(element);
            // An attribute value shorter than the selector value cannot equal it or start with it,
            // so it fails at once.
            if (value.length() < this.getAttributeValue().length()) {
                return false;
            } else if (value.length() == this.getAttributeValue().length()) {
                return StringUtils.equals(value, this.getAttributeValue());
            } else {
                // The selector value must sit at index 0 and be followed by '-'; with "en",
                // "en-US" matches, "english" fails on 'g', and "xen-US" fails because the index is
                // not 0.
                return StringUtils.indexOf(value, this.getAttributeValue()) != 0 ? false : value.charAt(this.getAttributeValue().length()) == '-';
            }
        }
    }
}
