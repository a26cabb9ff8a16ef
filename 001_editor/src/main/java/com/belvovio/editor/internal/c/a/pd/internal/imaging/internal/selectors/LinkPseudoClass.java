package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * An "a" element, by its tag name in any case; no href is needed.
 */
class LinkPseudoClass extends PseudoClassSelector {
    public LinkPseudoClass() {
        super(LINK);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        return "a".equalsIgnoreCase(element.getTitle());
    }
}
