/*
 * Matches #id selectors by comparing the element's id attribute with the stored value, and reports
 * a fixed specificity of 100.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class IdSelector extends AttributeSelector {
    private static final String idAttr = "id";

    public IdSelector(String prefix, String id) {
        super(prefix, idAttr, id);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        // An element without an id attribute fails before any value is read.
        if (!this.hasAttributeNode(element)) {
            return false;
        } else {
            // StringUtils.equals is called with no comparison mode, unlike ClassSelector, which
            // takes its case handling from the document settings.
            return StringUtils.equals(this.findAttributeNode(element), this.getAttributeValue());
        }
    }

    @Override
    public String describe() {
        return StringUtils.concat(new String[]{"#", this.getAttributeValue()});
    }

    @Override
    public short getType() {
        return 5;
    }

    @Override
    public int getSpecificity() {
        return 100;
    }
}
