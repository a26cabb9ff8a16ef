/*
 * Matches [name$="value"]: the element must carry the named attribute, and the attribute's value
 * must end with the selector's value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class AttributeEndsWithSelector extends AttributeSelector {
    public AttributeEndsWithSelector(String prefix, String attributeName, String attributeValue) {
        super(prefix, attributeName, attributeValue);
    }

    @Override
    public String describe() {
        return StringUtils.concat(Character.valueOf('['), this.getAttributeName(), "$=\"", this.getAttributeValue(), "\"]");
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        if (!this.hasAttributeNode(element)) {
            return false;
        } else if (StringUtils.isNullOrEmpty(this.getAttributeValue())) {
            return false;
        } else {
            String value = this.findAttributeNode(element);
            // An empty attribute value fails as well; otherwise, for example, "report.pdf" ends
            // with ".pdf" and matches.
            if (value.length() == 0) {
                return false;
            } else {
                return StringUtils.endsWith(value, this.getAttributeValue());
            }
        }
    }
}
