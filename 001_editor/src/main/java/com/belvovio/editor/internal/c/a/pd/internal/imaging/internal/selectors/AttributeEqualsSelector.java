/*
 * Matches [name="value"] by comparing the whole attribute value with the selector's value, once
 * the attribute is known to be present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AttributeEqualsSelector extends AttributeSelector {
    public AttributeEqualsSelector(String prefix, String attributeName, String attributeValue) {
        super(prefix, attributeName, attributeValue);
    }

    @Override
    public String describe() {
        return StringUtils.concat(Character.valueOf('['), this.getAttributeName(), "=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An element without the attribute fails before any value is read.
        if (!this.hasAttributeNode(element)) {
            return false;
        } else {
            String value = this.findAttributeNode(element);
            // Unlike the substring, prefix and suffix selectors, nothing here rejects an empty
            // selector value; the comparison alone decides.
            return StringUtils.equals(this.getAttributeValue(), value);
        }
    }
}
