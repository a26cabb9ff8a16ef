package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

/**
 * Matches the document element: the element whose parent is the document (kind 9).
 */
class RootPseudoClass extends PseudoClassSelector {
    public RootPseudoClass() {
        super(ROOT);
    }

    @Override
    public boolean matches(AttributeHolder element, String pseudoElement) {
        return element.getParentNode() != null && element.getParentNode().getNodeKind() == 9;
    }
}
